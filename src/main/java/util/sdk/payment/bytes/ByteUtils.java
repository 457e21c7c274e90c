package util.sdk.payment.bytes;

import util.securelog.SecureLogger;

/** Byte helpers of the payment engine. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** Traces an APDU through the secure log. */
    public static void capture(byte[] apdu) {
        SecureLogger.logBytes("apdu", apdu);
    }
}
