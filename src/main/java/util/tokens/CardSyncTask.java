/*
 * Runs one step on a CardSession and records when it started. run takes the wall-clock time, calls
 * CardSession.access$7200, records that time through ByteUtil.record under a label built by
 * decodeText, and then calls CardSession.access$7500. Afterwards it calls onFinished on the object
 * from CardSession.access$7800 when that object is non-null, on success and on a thrown error
 * alike. The counters seqCounter2 and seqIndex are static, so every instance shares them and
 * advances them on each run. decodeText reads the static key fields and holds DecodeState3.lock
 * while it writes that class's shared fields.
 */
package util.tokens;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import util.core.text.codec.DecodeState3;
import util.aid.tlv.CardSession;
import util.h.transaction.ByteUtil;

final class CardSyncTask implements Runnable {
    /**
     * key1 is the base that decodeText adds to its last argument to form the first character.
     */
    private static int key1;
    /**
     * key2 is added to every index decodeText uses in the key table.
     */
    private static int key2;
    private static int seqIndex;
    private static int offset;
    private static int seqCounter2;
    /**
     * byteKeys is used whenever it is non-null; shortKeys is read only when byteKeys is null, and
     * nothing shown assigns shortKeys.
     */
    private static byte[] byteKeys;
    private static short[] shortKeys;
    final CardSession session;

    CardSyncTask(CardSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        int seq = seqCounter2 + 43;
        seqIndex = seq % 128;
        int parity = seq % 2;
        try {
            // The time is taken before access$7200, so the recorded value marks when the step
            // began rather than when it ended.
            long currentTimeMillis = System.currentTimeMillis();
            CardSession.access$7200(session);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // Each decodeText argument is a fixed constant adjusted by a platform call's result or
            // by the sign of one.
            short s = (short) ((int) (-28 - (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1))));
            int bitsPerPixel = -67 - ImageFormat.getBitsPerPixel(0);
            byte b = (byte) View.resolveSize(0, 0);
            int pressedStateDuration = -13296325 + (ViewConfiguration.getPressedStateDuration() >> 16);
            long uptimeMillis = SystemClock.uptimeMillis();
            ByteUtil.record(decodeText(s, bitsPerPixel, b, pressedStateDuration, (int) ((-504371822 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)))) | 0).intern(), currentTimeMillis);
            CardSession.access$7500();
        } catch (Throwable e) {
            // A failed step still notifies the listener, and the same Throwable is rethrown so the
            // caller sees the real cause.
            if (CardSession.access$7800(session) != null) {
                CardSession.access$7800(session).onFinished();
            }
            throw e;
        }
        // Both parity branches call onFinished exactly once; they differ only in what follows the
        // call.
        if (CardSession.access$7800(session) != null) {
            int seq2 = seqCounter2 + 33;
            seqIndex = seq2 % 128;
            if (seq2 % 2 != 0) {
                CardSession.access$7800(session).onFinished();
                try {
                    int i = 93 / 0;
                } catch (Throwable e2) {
                    throw e2;
                }
            } else {
                CardSession.access$7800(session).onFinished();
            }
        }
        // seqCounter2 is chained from seqIndex. Starting from seqCounter2 = 1 with a non-null
        // listener, seq is 44, seq2 is 34, so seqIndex becomes 34 and seqCounter2 becomes 35. With
        // a null listener seqIndex stays 44 and seqCounter2 becomes 45.
        int seq3 = seqIndex + 1;
        seqCounter2 = seq3 % 128;
        if ((seq3 % 2 != 0 ? 64 : 33) != 64) {
            try {
                // Throws a NullPointerException on purpose.
                ((CardSyncTask) null).super$hashCode();
                return;
            } catch (Throwable e3) {
                throw e3;
            }
        }
    }

    // Decodes an obfuscated string as running sums over the key table.
    private static String decodeText(short s, int i, byte b, int i2, int i3) {
        String result;
        synchronized (DecodeState3.lock) {
            StringBuilder sb = new StringBuilder();
            // The output length is offset plus i. If that sum is exactly -1, the length is instead
            // the key-table entry at key2 + i2, plus offset.
            int i4 = offset + i;
            i = i3;
            int fromTable = i4 == -1 ? 1 : 0;
            if (fromTable != 0) {
                if (byteKeys != null) {
                    i4 = (int) ((byte) (offset + byteKeys[key2 + i2]));
                } else {
                    i4 = (int) ((short) (offset + shortKeys[key2 + i2]));
                }
            }
            // A length of zero or less yields an empty string.
            if (i4 > 0) {
                // When the length is not taken from the table, the i4 - 1 deltas come from entries
                // key2 + i2 up to key2 + i2 + i4 - 2, read from the top down. When it is taken
                // from the table, the range moves up by one so the length entry is not reused as a
                // delta.
                DecodeState3.position = (((i2 + i4) - 2) + key2) + (fromTable != 0 ? 1 : 0);
                // The first character is key1 + i3 alone. Each later character adds a delta to the
                // one before it, so a wrong first value shifts every character after it.
                DecodeState3.current = (char) (key1 + i);
                sb.append(DecodeState3.current);
                DecodeState3.previous = DecodeState3.current;
                DecodeState3.count = 1;
                while (DecodeState3.count < i4) {
                    if (byteKeys != null) {
                        byte[] table = byteKeys;
                        int i5 = DecodeState3.position;
                        DecodeState3.position = i5 - 1;
                        // Each delta is the table value plus s, cut to a byte and then XORed with
                        // b. The running sum is cut to a 16-bit char, so it wraps around.
                        DecodeState3.current = (char) (DecodeState3.previous + ((byte) ((byte) (table[i5] + s)) ^ b));
                    } else {
                        short s2 = shortKeys[DecodeState3.position];
                        DecodeState3.position--;
                        DecodeState3.current = (char) (DecodeState3.previous + ((short) ((short) (s2 + s)) ^ b));
                    }
                    sb.append(DecodeState3.current);
                    DecodeState3.previous = DecodeState3.current;
                    i = DecodeState3.count + 1;
                    DecodeState3.count = i;
                }
            }
            result = sb.toString();
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    static {
        // The keys are fixed when the class loads. seqCounter2 starts at 1, and seqIndex starts at
        // its default of 0.
        key1 = 504371888;
        key2 = 13296325;
        seqCounter2 = 1;
        offset = 109;
        byteKeys = new byte[]{(byte) 32, (byte) 25, (byte) 16, (byte) 39, (byte) 49, (byte) 30, (byte) 37, (byte) 39, (byte) -22, (byte) 31, (byte) 46, (byte) 10, (byte) 30, (byte) 86, (byte) -28, (byte) 29, (byte) 43, (byte) 31, (byte) 17, (byte) 26, (byte) 63, (byte) -1, (byte) 28, (byte) 35, (byte) 18, (byte) 48, (byte) 8, (byte) 42, (byte) 18, (byte) 46, (byte) 63, (byte) 36, (byte) -13, (byte) 32, (byte) 25, (byte) 16, (byte) 39, (byte) 49, (byte) 28, (byte) 46, (byte) 17, (byte) 44, (byte) 0};
    }
}
