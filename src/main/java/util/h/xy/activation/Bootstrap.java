package util.h.xy.activation;

import java.util.UUID;

/**
 * Start-up values of the contactless engine: the POS interruptions a transaction may survive (retry limit, 0 = none,
 * the default), how many it has left, how many were stored, and the session token of a transaction.
 */
public final class Bootstrap {
    private static int retryLimit;
    private static int interruptCount;
    private static int storedCount;

    private Bootstrap() {
    }

    /** A new session token for the transaction being initialised. */
    public static String getToken() {
        return UUID.randomUUID().toString();
    }

    public static synchronized int getRetryLimit() {
        return retryLimit;
    }

    public static synchronized int getInterruptCount() {
        return interruptCount;
    }

    public static synchronized void setInterruptCount(int count) {
        interruptCount = count;
        storedCount = retryLimit - count;
    }

    public static synchronized int getStoredCount() {
        return storedCount;
    }
}
