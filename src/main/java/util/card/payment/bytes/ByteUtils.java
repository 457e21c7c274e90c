package util.card.payment.bytes;

import java.util.Arrays;

/** Byte helpers of the card payment profile. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** Clears a buffer that held secret or profile data. */
    public static void wipe(byte[] bytes) {
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
        }
    }
}
