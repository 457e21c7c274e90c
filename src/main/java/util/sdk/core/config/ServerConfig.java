package util.sdk.core.config;

import util.sdk.cps.CpsService;

/**
 * Where and how the provisioning server is reached: its URL (setting wallet.cpsURL, as the provisioning side reads
 * it), connect and read timeouts (ms, 0 = none), and how often and how long apart a timed-out answer is awaited again.
 */
public final class ServerConfig {
    private static int connectTimeout;
    private static int readTimeout;
    private static int retryCount;
    private static int retryDelay;

    private ServerConfig() {
    }

    public static synchronized void configure(int connectTimeoutMillis, int readTimeoutMillis, int retries, int retryDelayMillis) {
        connectTimeout = connectTimeoutMillis;
        readTimeout = readTimeoutMillis;
        retryCount = retries;
        retryDelay = retryDelayMillis;
    }

    public static String getBaseUrl() {
        return System.getProperty(CpsService.URL_SETTING);
    }

    public static synchronized int getConnectTimeout() { return connectTimeout; }
    public static synchronized int getReadTimeout() { return readTimeout; }
    public static synchronized int getRetryCount() { return retryCount; }
    public static synchronized int getRetryDelay() { return retryDelay; }
}
