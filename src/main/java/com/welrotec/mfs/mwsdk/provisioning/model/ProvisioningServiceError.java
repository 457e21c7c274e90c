package com.welrotec.mfs.mwsdk.provisioning.model;

/** An error of the provisioning service: message, SDK / CPS codes, HTTP status and cause. */
public class ProvisioningServiceError {
    private final String errorMessage;
    private final ProvisioningServiceErrorCodes sdkErrorCode;
    private final String cpsErrorCode;
    private final int httpStatusCode;
    private final Throwable causingException;

    public ProvisioningServiceError(String errorMessage, ProvisioningServiceErrorCodes sdkErrorCode, String cpsErrorCode,
                                    int httpStatusCode, Throwable causingException) {
        this.errorMessage = errorMessage;
        this.sdkErrorCode = sdkErrorCode;
        this.cpsErrorCode = cpsErrorCode;
        this.httpStatusCode = httpStatusCode;
        this.causingException = causingException;
    }

    public String getErrorMessage() { return errorMessage; }
    public ProvisioningServiceErrorCodes getSdkErrorCode() { return sdkErrorCode; }
    public String getCpsErrorCode() { return cpsErrorCode; }
    public int getHttpStatusCode() { return httpStatusCode; }
    public Throwable getCausingException() { return causingException; }
}
