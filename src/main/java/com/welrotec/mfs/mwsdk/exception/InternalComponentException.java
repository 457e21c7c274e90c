package com.welrotec.mfs.mwsdk.exception;

public class InternalComponentException extends RuntimeException {
    public InternalComponentException(String message) {
        super(message);
    }

    public InternalComponentException(String message, Throwable cause) {
        super(message, cause);
    }
}
