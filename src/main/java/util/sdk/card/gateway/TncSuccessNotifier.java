/*
 * Delivers fetched terms and conditions. run writes a debug line whose tag and message come from
 * decode. It then calls onSuccess on the listener of the TncFetchTask that posted it, passing that
 * task's tncId and the stored TncData. decode turns pairs of ints into 64-bit blocks and runs each
 * through a 16-round Feistel network keyed by a copy of keySchedule.
 */
package util.sdk.card.gateway;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.digitize.TncData;
import util.securelog.SecureLogger;
import util.sdk.text.cipher.BlockCipher;

final class TncSuccessNotifier implements Runnable {
    private static int branchCounter;
    private static int branchState = 1;
    private static int[] keySchedule = {};
    final TncFetchTask task;
    final TncData tncData;

    TncSuccessNotifier(TncFetchTask task, TncData tncData) {
        this.task = task;
        this.tncData = tncData;
    }

    @Override
    public void run() {
        int next = branchCounter + 63;
        branchState = next % 128;
        int parity = next % 2;
        String tag = CardEnrollmentServiceImpl.TAG;
        SecureLogger.logDebug(decode(new int[]{},
                4 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(),
                decode(new int[]{}, TextUtils.getOffsetAfter("", 0) + 13).intern());
        // Both the listener and the id are read from the posting task at call time, so this
        // notifier holds only the data.
        this.task.listener.onSuccess(this.task.tncId, this.tncData);
        int after = branchState + 61;
        branchCounter = after % 128;
        if (after % 2 != 0) {
            // deliberate ArithmeticException on the odd branch
            int trap = 38 / 0;
        }
    }

    // Decodes an obfuscated string constant with a Feistel block cipher.
    private static String decode(int[] blocks, int length) {
        String decoded;
        // BlockCipher keeps the index and the two halves in shared statics, so the whole decode
        // holds BlockCipher.lock.
        synchronized (BlockCipher.lock) {
            char[] block = new char[4];
            // Every int yields two 16-bit chars, so 4 ints give 8 chars. blocks must have even
            // length because each step reads index + 1, and length may not exceed twice
            // blocks.length.
            char[] result = new char[blocks.length << 1];
            // Working on a clone means the expandKey calls below change only this copy, leaving
            // the static keySchedule as it was for the next call.
            int[] schedule = keySchedule.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < blocks.length) {
                block[0] = (char) (blocks[BlockCipher.index] >> 16);
                block[1] = (char) blocks[BlockCipher.index];
                block[2] = (char) (blocks[BlockCipher.index + 1] >> 16);
                block[3] = (char) blocks[BlockCipher.index + 1];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                BlockCipher.expandKey(schedule);
                // Each round XORs the left half with schedule[round], mixes it through
                // roundFunction into the right half, and swaps. The rounds use schedule[0] to
                // schedule[15] and the final step uses two more entries, so the schedule needs at
                // least 18.
                for (int round = 0; round < 16; round++) {
                    BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left ^= schedule[round]) ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // The last round's swap is undone, then the halves are XORed with schedule[16] and
                // schedule[17] before being split back into chars.
                int swap = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swap;
                BlockCipher.right = swap ^ schedule[16];
                BlockCipher.left ^= schedule[17];
                int leftCopy = BlockCipher.left;
                int rightCopy = BlockCipher.right;
                block[0] = (char) (BlockCipher.left >>> 16);
                block[1] = (char) BlockCipher.left;
                block[2] = (char) (BlockCipher.right >>> 16);
                block[3] = (char) BlockCipher.right;
                BlockCipher.expandKey(schedule);
                // Block k (index 2k) fills result[4k] through result[4k + 3], and the index
                // advances by two ints per block.
                result[BlockCipher.index << 1] = block[0];
                result[(BlockCipher.index << 1) + 1] = block[1];
                result[(BlockCipher.index << 1) + 2] = block[2];
                result[(BlockCipher.index << 1) + 3] = block[3];
                BlockCipher.index += 2;
            }
            decoded = new String(result, 0, length);
        }
        return decoded;
    }
}
