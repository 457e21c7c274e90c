package util.payment.sdk.bytes;

import util.securelog.SecureLogger;

/** Byte helpers of the contactless response handler. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** Traces an APDU through the secure log, which clears its copy once written. */
    public static void clear(byte[] apdu) {
        SecureLogger.logBytes("apdu", apdu);
    }
}
