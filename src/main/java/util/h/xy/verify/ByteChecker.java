package util.h.xy.verify;

/**
 * Reads the card's answer to a PIN verification: status 90 00 is a match; 63 Cx a mismatch with x tries left;
 * anything else a mismatch with none.
 */
public final class ByteChecker {
    private static final String TAG = ByteChecker.class.getSimpleName();
    private static final ByteChecker INSTANCE = new ByteChecker();

    private ByteChecker() {
    }

    public static ByteChecker getInstance() {
        return INSTANCE;
    }

    /** The log tag of the PIN checks. */
    static String access$7200() {
        return TAG;
    }

    /** Whether the PIN matched; remainingTries[0] gets the tries left when it did not. */
    public boolean verify(byte[] response, byte[] remainingTries) {
        if (response == null || response.length < 2) {
            remainingTries[0] = 0;
            return false;
        }
        int sw1 = response[response.length - 2] & 0xFF;
        int sw2 = response[response.length - 1] & 0xFF;
        if (sw1 == 0x90 && sw2 == 0x00) {
            return true;
        }
        remainingTries[0] = (byte) (sw1 == 0x63 && (sw2 & 0xF0) == 0xC0 ? sw2 & 0x0F : 0);
        return false;
    }
}
