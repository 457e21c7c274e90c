/*
 * Unchecked exception carrying an int error code; the constructors that take no code leave it 0,
 * which reads the same as an explicit 0.
 */
package com.welrotec.mfs.mwsdk.exception;

public class InternalComponentException extends RuntimeException {
    private final int errorCode;

    public InternalComponentException(String message) {
        this(0, message);
    }

    public InternalComponentException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public InternalComponentException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
