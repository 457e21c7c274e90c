/*
 * Checked exception carrying the five values of WalletSecureEnrollmentError plus a cause. Every
 * field is final and is set only in the constructor.
 */
package com.welrotec.mfs.mwsdk.provisioning.exception;

import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentErrorCodes;

/** The wallet secure enrollment failed; carries what WalletSecureEnrollmentError reports. */
public class WalletSecureEnrollmentException extends Exception {
    private final WalletSecureEnrollmentErrorCodes sdkErrorCode;
    private final int httpStatusCode;
    private final int cpsErrorCode;
    private final String statusAdditionalInfo;

    /**
     * Arguments come in the same order as WalletSecureEnrollmentError's constructor, with the
     * cause added last, so one converts to the other position by position.
     */
    public WalletSecureEnrollmentException(WalletSecureEnrollmentErrorCodes sdkErrorCode, int httpStatusCode, int cpsErrorCode,
                                           String errorMessage, String statusAdditionalInfo, Throwable cause) {
        // The message is kept by Exception rather than in a field, so getErrorMessage and
        // getMessage return the same text, and getCause returns the cause.
        super(errorMessage, cause);
        this.sdkErrorCode = sdkErrorCode;
        this.httpStatusCode = httpStatusCode;
        this.cpsErrorCode = cpsErrorCode;
        this.statusAdditionalInfo = statusAdditionalInfo;
    }

    public WalletSecureEnrollmentErrorCodes getSdkErrorCode() { return sdkErrorCode; }
    public int getHttpStatusCode() { return httpStatusCode; }
    public int getCpsErrorCode() { return cpsErrorCode; }
    public String getErrorMessage() { return getMessage(); }
    public String getStatusAdditionalInfo() { return statusAdditionalInfo; }
}
