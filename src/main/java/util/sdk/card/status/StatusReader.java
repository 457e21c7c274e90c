package util.sdk.card.status;

/**
 * The SDK's own state as the gateway tasks check it before a call: OK (-91) unless a component reported a
 * status code (the code the task then reports as the error).
 */
public final class StatusReader {
    public static final int OK = -91;

    private static final StatusReader INSTANCE = new StatusReader();

    private volatile int status = OK;

    private StatusReader() {
    }

    public static StatusReader getInstance() {
        return INSTANCE;
    }

    public int readStatus() {
        return status;
    }

    /** Reports a state that stops the gateway calls (OK clears it). */
    public void report(int status) {
        this.status = status;
    }
}
