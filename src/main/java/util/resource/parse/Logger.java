package util.resource.parse;

import util.securelog.SecureLogger;

/** Logs which raw resource the SDK configuration is read from. */
public final class Logger {
    private Logger() {
    }

    public static void log(int resId) {
        SecureLogger.logDebug(ResourceParser.class.getSimpleName(), "resource 0x" + Integer.toHexString(resId));
    }
}
