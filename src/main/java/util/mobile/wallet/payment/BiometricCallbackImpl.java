/*
 * Adapts biometric prompt callbacks onto the PaymentServiceImpl that created it, reading the
 * owner's current CVM session on every check instead of keeping a copy. A timeout is logged as an
 * error and reported as a failed verification, but only when a session and its listener both
 * exist. A result is passed on to owner.handleResult. The private decode routine builds log text
 * from the static tables below. It holds DecodeState3.lock throughout because its cursor and
 * character state live in DecodeState3's shared static fields.
 */
package util.mobile.wallet.payment;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.mobile.text.cipher.DecodeState3;
import util.fingerprint.prompt.BiometricCallback;
import util.securelog.SecureLogger;

final class BiometricCallbackImpl implements BiometricCallback {

    /**
     * decode adds this to start to form a table index, both for the length entry and for the first
     * delta entry it reads.
     */
    private static int tableOffset = -116258406;
    /**
     * decode adds this to its length argument. With the value 36, a length of -37 makes the total
     * -1, and that signals that the length is stored in the table.
     */
    private static int lengthOffset = 36;
    private static short[] shortTable;
    /**
     * decode adds this to firstChar to produce the first output character, which is not read from
     * the table.
     */
    private static int charOffset = -514432456;
    /**
     * decode reads from this table while it is non-null and uses shortTable only when it is null.
     */
    private static byte[] byteTable = {};

    /**
     * The verification session and handleResult that both callbacks use are reached through this
     * owner, which is set once in the constructor.
     */
    final PaymentServiceImpl owner;

    BiometricCallbackImpl(PaymentServiceImpl paymentservice) {
        owner = paymentservice;
    }

    @Override
    public void onVerifyTimeout() {
        // A null session or a null listener leaves the timeout unreported apart from the tag
        // lookups.
        if (owner.getCvmSession() == null) {
            PaymentServiceImpl.getTag();
        } else if (owner.getCvmSession().getListener() != null) {
            PaymentServiceImpl.getTag();
            // These three readings only feed sign tests that each give -1, 0 or 1. A positive
            // thread time, for example, makes the first adjust argument 1 - 94 = -93.
            long threadTime = SystemClock.currentThreadTimeMillis();
            long nanos = SystemClock.elapsedRealtimeNanos();
            long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            SecureLogger.logError(decode((short) ((threadTime < -1L ? -1
                    : threadTime == -1L ? 0 : 1) - 94),
                    -31 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1),
                    (byte) (-19 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1)),
                    TextUtils.indexOf("", '0') + 116258407, View.combineMeasuredStates(0, 0) + 514432532).intern(),
                    decode((short) (ExpandableListView.getPackedPositionGroup(0L) - 113),
                    TextUtils.lastIndexOf("", '0', 0, 0) - 23,
                    (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 32),
                    View.combineMeasuredStates(0, 0) + 116258409,
                    514432524 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
            // The failure is reported only after the error log call has returned.
            owner.getCvmSession().getListener().onVerifyFailed();
        } else {
            PaymentServiceImpl.getTag();
        }
    }

    @Override
    public void onBiometricResult(boolean resultSuccess, long l) {
        // && binds tighter than ||, so a success is forwarded even with no session, while a
        // failure is forwarded only when both a session and a listener exist.
        if (owner.getCvmSession() != null && owner.getCvmSession().getListener() != null || resultSuccess) {
            PaymentServiceImpl.getTag();
            PaymentServiceImpl.getTag();
            PaymentServiceImpl.getTag();
            owner.handleResult(resultSuccess, l);
            PaymentServiceImpl.getTag();
        }
    }

    // Decodes an obfuscated string as a chain of character deltas.
    private static String decode(short adjust, int length, byte mask, int start, int firstChar) {
        String decoded;
        synchronized (DecodeState3.lock) {
            StringBuilder builder = new StringBuilder();
            int base = lengthOffset;
            // For example, onVerifyTimeout's first call passes -31 - 1 = -32 when nanos is
            // positive, so total = -32 + 36 = 4 and the length is not read from the table.
            int total = length + base;
            boolean lengthFromTable = total == -1;
            if (lengthFromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // The entry plus the offset is narrowed back to a byte, so a large table entry
                    // wraps around to a negative total.
                    total = (byte) (bytes[tableOffset + start] + base);
                } else {
                    total = (short) (shortTable[tableOffset + start] + base);
                }
            }
            // A total of zero or less returns an empty string.
            if (total > 0) {
                // Reading runs backward from the end of the run toward start. The extra 1 for a
                // table-read length skips past the length entry, which sits at the run's first
                // index.
                DecodeState3.position = start + total - 2 + tableOffset + (lengthFromTable ? 1 : 0);
                DecodeState3.current = (char) (firstChar + charOffset);
                builder.append(DecodeState3.current);
                DecodeState3.previous = DecodeState3.current;
                DecodeState3.step = 1;
                // The first character was appended before this loop, which appends total - 1 more,
                // so the result is exactly total characters long.
                while (DecodeState3.step < total) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[DecodeState3.position--];
                        // Each character is the previous one plus the adjusted entry XOR mask, and
                        // the sum wraps at 16 bits when cast to char.
                        DecodeState3.current = (char) (DecodeState3.previous + ((byte) (value + adjust) ^ mask));
                    } else {
                        short value = shortTable[DecodeState3.position--];
                        DecodeState3.current = (char) (DecodeState3.previous + ((short) (value + adjust) ^ mask));
                    }
                    builder.append(DecodeState3.current);
                    DecodeState3.previous = DecodeState3.current;
                    DecodeState3.step++;
                }
            }
            decoded = builder.toString();
        }
        return decoded;
    }
}
