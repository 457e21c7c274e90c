package util.h.transaction;

import util.securelog.SecureLogger;

/** Shared helpers of the SDK's transactions. */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** Logs how long a step took since startMillis. */
    public static void record(String step, long startMillis) {
        SecureLogger.logDebug(step, (System.currentTimeMillis() - startMillis) + " ms");
    }
}
