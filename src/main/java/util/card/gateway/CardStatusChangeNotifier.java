/*
 * Tells the lifecycle listener that a non-delete action succeeded, passing the card id held by the
 * owning CardLifecycleTask, after logging a debug line made of two strings from decode. decode
 * reads data as pairs of 32-bit words, runs each pair through sixteen rounds using
 * BlockCipher.roundFunction and a key schedule, and writes four characters per pair. It then keeps
 * the first length characters. All cipher state is shared in BlockCipher and guarded by
 * BlockCipher.lock.
 */
package util.card.gateway;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.card.codec.text.BlockCipher;
import util.securelog.SecureLogger;

final class CardStatusChangeNotifier implements Runnable {
    // Opaque counters advanced on every run
    private static int cycle;
    private static int phase = 1;
    final CardLifecycleTask this$1;

    CardStatusChangeNotifier(CardLifecycleTask this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        int i = phase + 121;
        cycle = i % 128;
        int i1 = i % 2;
        String s = decode(new int[] { 91797997,2118321454 }, 4 - ExpandableListView.getPackedPositionGroup(0L)).intern();
        int[] is = {};
        float scrollFriction = ViewConfiguration.getScrollFriction();
        SecureLogger.logDebug(s, decode(is, 13 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern());
        this.this$1.listener.onSuccess(this.this$1.value);
        int i2 = cycle + 117;
        phase = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * decode works on a clone, so whatever reverseKeys does to its argument leaves this array
     * unchanged between calls.
     */
    private static int[] keySchedule = { };

    // Feistel-network decoding of 32-bit block pairs
    private static String decode(int[] data, int length) {
        String str;
        synchronized (BlockCipher.lock) {
            char[] cArr = new char[4];
            // There are two characters per input int, so length may not exceed twice data.length,
            // and data must hold whole pairs because each step reads index and index + 1.
            char[] cArr2 = new char[(data.length << 1)];
            int[] iArr = keySchedule.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < data.length) {
                cArr[0] = (char) (data[BlockCipher.index] >> 16);
                cArr[1] = (char) data[BlockCipher.index];
                cArr[2] = (char) (data[BlockCipher.index + 1] >> 16);
                cArr[3] = (char) data[BlockCipher.index + 1];
                BlockCipher.left = (cArr[0] << 16) + cArr[1];
                BlockCipher.right = (cArr[2] << 16) + cArr[3];
                // reverseKeys runs once before and once after each block, always as a matched pair
                // around the rounds.
                BlockCipher.reverseKeys(iArr);
                // Each round XORs left with a round key, mixes roundFunction(left) into right,
                // then swaps the halves with three XORs.
                for (int i = 0; i < 16; i++) {
                    BlockCipher.left ^= iArr[i];
                    BlockCipher.right ^= BlockCipher.roundFunction(BlockCipher.left);
                    BlockCipher.left ^= BlockCipher.right;
                    BlockCipher.right ^= BlockCipher.left;
                    BlockCipher.left ^= BlockCipher.right;
                }
                // Undoes the swap from the last round, then XORs the halves with schedule entries
                // 16 and 17.
                BlockCipher.left ^= BlockCipher.right;
                BlockCipher.right ^= BlockCipher.left;
                BlockCipher.left ^= BlockCipher.right;
                BlockCipher.right ^= iArr[16];
                BlockCipher.left ^= iArr[17];
                cArr[0] = (char) (BlockCipher.left >>> 16);
                cArr[1] = (char) BlockCipher.left;
                cArr[2] = (char) (BlockCipher.right >>> 16);
                cArr[3] = (char) BlockCipher.right;
                BlockCipher.reverseKeys(iArr);
                // Block pairs step by two ints, so the pair at index i fills characters 2i to
                // 2i+3; for example, index 2 writes characters 4 to 7.
                cArr2[BlockCipher.index << 1] = cArr[0];
                cArr2[(BlockCipher.index << 1) + 1] = cArr[1];
                cArr2[(BlockCipher.index << 1) + 2] = cArr[2];
                cArr2[(BlockCipher.index << 1) + 3] = cArr[3];
                BlockCipher.index += 2;
            }
            str = new String(cArr2, 0, length);
        }
        return str;
    }
}
