package util.sdk.card.network;

/** A gateway call that did not get an answer (no connection, timeout) or got an HTTP error. */
public class EnrollmentException extends Exception {
    private final int httpStatusCode;

    public EnrollmentException(String message, int httpStatusCode, Throwable cause) {
        super(message, cause);
        this.httpStatusCode = httpStatusCode;
    }

    /** The HTTP status the gateway answered, 0 when none came. */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
