/*
 * Immutable carrier of a gateway failure, handed to the listeners' onError callbacks; the SDK code
 * is an int while the server code stays a string.
 */
package com.welrotec.mfs.mwsdk.mobilegateway;

/** An error of the mobile gateway: message, SDK / server error codes, HTTP status and cause. */
public class MobileGatewayError {
    private final String message;
    private final int sdkErrorCode;
    private final String serverErrorCode;
    private final int httpStatusCode;
    private final Throwable causingException;

    /**
     * Stores the five values as given with no checks, so message, server code and cause may be
     * null.
     */
    public MobileGatewayError(String message, int sdkErrorCode, String serverErrorCode, int httpStatusCode, Throwable causingException) {
        this.message = message;
        this.sdkErrorCode = sdkErrorCode;
        this.serverErrorCode = serverErrorCode;
        this.httpStatusCode = httpStatusCode;
        this.causingException = causingException;
    }

    public String getMessage() { return message; }
    public int getSdkErrorCode() { return sdkErrorCode; }
    public String getServerErrorCode() { return serverErrorCode; }
    public int getHttpStatusCode() { return httpStatusCode; }
    public Throwable getCausingException() { return causingException; }
}
