package util.service;

/** A failed provisioning-service call: message, kind code and cause. */
public class ServiceError extends Exception {
    private final int code;

    public ServiceError(String message, int code) {
        this(message, code, null);
    }

    public ServiceError(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
