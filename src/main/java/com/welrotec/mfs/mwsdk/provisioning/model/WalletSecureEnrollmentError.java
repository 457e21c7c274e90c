/*
 * Immutable value passed to WalletSecureEnrollmentListener.onError. Its five fields are final, are
 * set only by the constructor and are returned unchanged by the getters.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

/** An error of the wallet secure enrollment: SDK code, HTTP status, server code, message, additional information. */
public class WalletSecureEnrollmentError {
    private final WalletSecureEnrollmentErrorCodes sdkErrorCode;
    private final int httpStatusCode;
    private final int cpsErrorCode;
    private final String errorMessage;
    private final String statusAdditionalInfo;

    /**
     * httpStatusCode comes before cpsErrorCode, the same order as WalletSecureEnrollmentException
     * but unlike ProvisioningServiceError.
     */
    public WalletSecureEnrollmentError(WalletSecureEnrollmentErrorCodes sdkErrorCode, int httpStatusCode, int cpsErrorCode,
                                       String errorMessage, String statusAdditionalInfo) {
        this.sdkErrorCode = sdkErrorCode;
        this.httpStatusCode = httpStatusCode;
        this.cpsErrorCode = cpsErrorCode;
        this.errorMessage = errorMessage;
        this.statusAdditionalInfo = statusAdditionalInfo;
    }

    public WalletSecureEnrollmentErrorCodes getSdkErrorCode() { return sdkErrorCode; }
    public int getHttpStatusCode() { return httpStatusCode; }
    public int getCpsErrorCode() { return cpsErrorCode; }
    public String getErrorMessage() { return errorMessage; }
    public String getStatusAdditionalInfo() { return statusAdditionalInfo; }
}
