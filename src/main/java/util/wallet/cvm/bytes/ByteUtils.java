package util.wallet.cvm.bytes;

import util.securelog.SecureLogger;

/** Byte helpers of the wallet CVM. */
public final class ByteUtils {
    private static final String TAG = "CvmBytes";

    private ByteUtils() {
    }

    /** Logs a card response (hex) for the debug log. */
    public static void dump(byte[] bytes) {
        SecureLogger.logBytes(TAG, bytes);
    }
}
