/*
 * Immutable error pairing a typed code, such as PaymentServiceErrorCode or
 * CHCodeVerifierErrorCode, with a message.
 */
package com.welrotec.mfs.mwsdk.sdkconfig;

/** An SDK error: its code and message. */
public class SDKError<T> {
    private final T errorCode;
    private final String errorMessage;

    public SDKError(T errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public T getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
}
