package util.sdk.core.security;

/** A cryptographic step of a request failed; the code tells which kind. */
public class CipherException extends Exception {
    private final ErrorCode errorCode;

    public CipherException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
