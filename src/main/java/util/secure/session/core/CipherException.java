package util.secure.session.core;

/** The secure session's cipher state could not be read, validated or wiped. */
public class CipherException extends Exception {
    private final ErrorCode errorCode;

    public CipherException(ErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
