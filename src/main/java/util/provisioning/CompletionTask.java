/*
 * Notifies the complete listener of the handler held by a CompletionListener, after a debug log
 * entry whose texts come from decodeBlocks. decodeBlocks runs a 16-round Feistel-style routine
 * over pairs of ints, using FeistelState's shared static fields under FeistelState.LOCK.
 */
package util.provisioning;

import android.graphics.Color;
import android.view.ViewConfiguration;

import util.sdk.codec.state.FeistelState;
import util.securelog.SecureLogger;

final class CompletionTask implements Runnable {
    /**
     * decodeBlocks clones this key schedule on each call and reads entries 0 through 17, so it
     * needs at least 18 values.
     */
    private static int[] HASH_TABLE;
    private static int flowCounter;
    private static int flowState;
    final CompletionListener task;

    static {
        flowState = 1;
        HASH_TABLE = new int[]{};
    }

    CompletionTask(CompletionListener completionListener) {
        this.task = completionListener;
    }

    @Override
    public void run() {
        int n = flowState + 83;
        flowCounter = n % 128;
        n %= 2;
        SecureLogger.logDebug(CompletionTask.decodeBlocks(new int[]{}, 4 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), CompletionTask.decodeBlocks(new int[]{}, Color.green(0) + 12).intern());
        ProvisioningHandler.getCompleteListener(this.task.handler).onComplete();
        n = flowState + 35;
        flowCounter = n % 128;
        if (n % 2 == 0) {
            return;
        }
        // always throws an ArithmeticException
        int trap = 77 / 0;
    }

    /**
     * Each step treats two ints as one block with 32-bit left and right halves. It runs 16 rounds
     * that XOR left with a key and mix FeistelState.round of it into right before swapping, undoes
     * the last swap, then XORs in keys 16 and 17. data must hold an even count of ints, each pair
     * yields four chars, and only the first length chars are returned.
     */
    private static String decodeBlocks(int[] data, int length) {
        String result;
        synchronized (FeistelState.LOCK) {
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            // The table is cloned because permuteKeys rewrites keys in place before and after
            // every block, which would otherwise alter the shared static table.
            int[] keys = CompletionTask.HASH_TABLE.clone();
            FeistelState.index = 0;
            while (FeistelState.index < data.length) {
                // The int pair is split into four 16-bit chars and joined again; for example, ints
                // 0x00010002 and 0x00030004 give left 0x00010002 and right 0x00030004.
                block[0] = (char) (data[FeistelState.index] >> 16);
                block[1] = (char) data[FeistelState.index];
                block[2] = (char) (data[FeistelState.index + 1] >> 16);
                block[3] = (char) data[FeistelState.index + 1];
                FeistelState.left = (block[0] << 16) + block[1];
                FeistelState.right = (block[2] << 16) + block[3];
                FeistelState.permuteKeys(keys);
                for (int i = 0; i < 16; i++) {
                    FeistelState.right = FeistelState.round(FeistelState.left ^= keys[i]) ^ FeistelState.right;
                    int swap = FeistelState.left;
                    FeistelState.left = FeistelState.right;
                    FeistelState.right = swap;
                }
                // Swapping back cancels the swap made by the sixteenth round, so keys 16 and 17
                // apply to the halves as that round computed them.
                int swap = FeistelState.left;
                FeistelState.left = FeistelState.right;
                FeistelState.right = swap;
                FeistelState.right = swap ^ keys[16];
                FeistelState.left ^= keys[17];
                block[0] = (char) (FeistelState.left >>> 16);
                block[1] = (char) FeistelState.left;
                block[2] = (char) (FeistelState.right >>> 16);
                block[3] = (char) FeistelState.right;
                FeistelState.permuteKeys(keys);
                // Output goes at index * 2 because index advances by 2 per block while each block
                // produces four chars; the block at index 2 fills out[4..7].
                out[FeistelState.index << 1] = block[0];
                out[(FeistelState.index << 1) + 1] = block[1];
                out[(FeistelState.index << 1) + 2] = block[2];
                out[(FeistelState.index << 1) + 3] = block[3];
                FeistelState.index += 2;
            }
            result = new String(out, 0, length);
        }
        return result;
    }
}
