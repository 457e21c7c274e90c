/*
 * Runs one step on a CardSession and logs when it began. run takes the wall-clock time, calls
 * CardSession.access$7600, and passes that time to ByteUtil.record under a label produced by
 * decodeString. decodeString runs each pair of encoded ints through a 16-round Feistel network
 * with a copy of keyWords. It holds BlockCipher.lock because the cipher's working state lives in
 * static fields of BlockCipher. counterA and lastSeq are static and shared by every instance.
 */
package util.tokens;

import android.view.ViewConfiguration;

import util.core.text.codec.BlockCipher;
import util.aid.tlv.CardSession;
import util.h.transaction.ByteUtil;

final class SessionOpenTask implements Runnable {
    private static int counterA;
    private static int lastSeq;
    /**
     * keyWords holds 18 keys: 16 for the rounds and two for the final XOR. decodeString clones it,
     * so anything BlockCipher.permute changes stays on the copy.
     */
    private static int[] keyWords;
    final CardSession session;

    SessionOpenTask(CardSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        int seq = lastSeq + 7;
        counterA = seq % 128;
        int parity = seq % 2;
        // The time is captured before access$7600, so the record marks when the step began.
        long currentTimeMillis = System.currentTimeMillis();
        CardSession.access$7600(session);
        // The length kept is 36 minus the maximum fling velocity shifted right by 16 bits, so it
        // stays 36 for any velocity from 0 to 65535.
        ByteUtil.record(decodeString(new int[]{901870219, -756266768, 761145682, 1907917277, -2054588110, 291604883, 1831497836, 1666360382, -978028289, 2008144366, 553467108, 878368966, -1900556089, -941448873, -827308190, 85350575, -2068001717, -1094753739}, 36 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), currentTimeMillis);
        // With lastSeq at its default of 0, seq is 7 and counterA becomes 7; seq2 is then 26 and
        // lastSeq becomes 26.
        int seq2 = counterA + 19;
        lastSeq = seq2 % 128;
        if ((seq2 % 2 != 0 ? (char) 0 : (char) 1) != 1) {
            try {
                // Throws a NullPointerException on purpose.
                ((SessionOpenTask) null).super$hashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Decodes an obfuscated string block by block with a Feistel cipher keyed by keyWords.
    private static String decodeString(int[] encoded, int i) {
        String result;
        // The lock covers the whole decode because index, left and right are static, and a second
        // decode would overwrite them partway through a block.
        synchronized (BlockCipher.lock) {
            int[] keys = keyWords.clone();
            char[] block = new char[4];
            // Each int yields two chars. Every step reads index and index + 1, so an odd-length
            // encoded array reads past its end.
            char[] out = new char[(encoded.length << 1)];
            BlockCipher.index = 0;
            while (BlockCipher.index < encoded.length) {
                // Each int is split into its high and low 16 bits, and each pair is joined back
                // into the 32-bit left and right halves.
                block[0] = (char) (encoded[BlockCipher.index] >> 16);
                block[1] = (char) encoded[BlockCipher.index];
                block[2] = (char) (encoded[BlockCipher.index + 1] >> 16);
                block[3] = (char) encoded[BlockCipher.index + 1];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                BlockCipher.permute(keys);
                // In each round, left is XORed with that round's key, right is XORed with
                // feistel(left), and then the halves swap.
                for (int i2 = 0; i2 < 16; i2++) {
                    long mixed = (long) (BlockCipher.left ^ keys[i2]);
                    BlockCipher.left = (int) ((mixed & 4294967295L) >>> 0);
                    BlockCipher.left &= -1;
                    BlockCipher.right ^= (int) ((BlockCipher.feistel(BlockCipher.left) & 4294967295L) >>> 0);
                    BlockCipher.right &= -1;
                    int i3 = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = i3;
                }
                // The swap from the last round is undone before keys 16 and 17 are XORed into
                // right and left.
                int i2 = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = i2;
                BlockCipher.right = (int) ((((long) (BlockCipher.right ^ keys[16])) & 4294967295L) >>> 0);
                BlockCipher.right &= -1;
                BlockCipher.left = (int) ((((long) (BlockCipher.left ^ keys[17])) & 4294967295L) >>> 0);
                BlockCipher.left &= -1;
                int i4 = BlockCipher.left;
                int i5 = BlockCipher.right;
                block[0] = (char) (BlockCipher.left >>> 16);
                block[1] = (char) BlockCipher.left;
                block[2] = (char) (BlockCipher.right >>> 16);
                block[3] = (char) BlockCipher.right;
                // permute runs again on the same key copy after each block, so the next block
                // starts from the keys as both calls left them.
                BlockCipher.permute(keys);
                // The pair at index fills out[2 * index] through out[2 * index + 3]; for example,
                // index 2 fills slots 4 to 7.
                out[BlockCipher.index << 1] = block[0];
                out[(BlockCipher.index << 1) + 1] = block[1];
                out[(BlockCipher.index << 1) + 2] = block[2];
                out[(BlockCipher.index << 1) + 3] = block[3];
                BlockCipher.index += 2;
            }
            // Only the first i chars are kept. An i larger than twice encoded.length throws.
            result = new String(out, 0, i);
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    static {
        // counterA starts at 1 and lastSeq at 0, and keyWords is fixed when the class loads.
        counterA = 1;
        keyWords = new int[]{1326653599, 814575104, -2107354902, -1808823348, -1899188803, -1384147040, 1702426432, -1827349767, -2103461382, 973517044, 1176651204, -943641658, 99018875, 1251794160, 1854309897, 2112985648, 1518167155, -1808645068};
    }
}
