/*
 * Immutable error value handed to provisioning listeners such as AccessTokenListener and
 * PushServiceListener. All three constructors end in the seven-argument one, which alone assigns
 * the fields. The six-argument one leaves additionalInformation null, and the server-answer one
 * builds additionalInformation from the description and details.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

/** An error of the provisioning service: SDK code, CPS code, HTTP status, message and cause. */
public class ProvisioningServiceError {
    private final ProvisioningServiceErrorCodes sdkErrorCode;
    /**
     * Both codes are plain ints; the server-answer constructor always sets httpStatusCode to 0.
     */
    private final int cpsErrorCode;
    private final int httpStatusCode;
    private final String source;
    private final String errorMessage;
    private final Throwable causingException;
    private final String additionalInformation;

    public ProvisioningServiceError(ProvisioningServiceErrorCodes sdkErrorCode, int cpsErrorCode, int httpStatusCode,
                                    String source, String errorMessage, Throwable causingException) {
        this(sdkErrorCode, cpsErrorCode, httpStatusCode, source, errorMessage, causingException, null);
    }

    /**
     * Argument order is cpsErrorCode then httpStatusCode, the reverse of the secure enrollment
     * error types.
     */
    public ProvisioningServiceError(ProvisioningServiceErrorCodes sdkErrorCode, int cpsErrorCode, int httpStatusCode,
                                    String source, String errorMessage, Throwable causingException,
                                    String additionalInformation) {
        this.sdkErrorCode = sdkErrorCode;
        this.cpsErrorCode = cpsErrorCode;
        this.httpStatusCode = httpStatusCode;
        this.source = source;
        this.errorMessage = errorMessage;
        this.causingException = causingException;
        this.additionalInformation = additionalInformation;
    }

    /** An error from a provisioning server answer: its message, result code, description and details (the record's properties). */
    public ProvisioningServiceError(ProvisioningServiceErrorCodes sdkErrorCode, String errorMessage, int cpsErrorCode,
                                    String source, String description, java.util.Map<String, String> details) {
        // httpStatusCode is 0 and causingException is null. additionalInformation is the
        // description alone when details is null or empty; otherwise it is the description, a
        // space and the map's toString. For example, "Card locked" with details {reason=expired}
        // gives "Card locked {reason=expired}". Note that errorMessage comes before cpsErrorCode
        // in this constructor.
        this(sdkErrorCode, cpsErrorCode, 0, source, errorMessage, null,
                details == null || details.isEmpty() ? description : description + " " + details);
    }

    public ProvisioningServiceErrorCodes getSdkErrorCode() { return sdkErrorCode; }
    public int getCpsErrorCode() { return cpsErrorCode; }
    public int getHttpStatusCode() { return httpStatusCode; }
    public String getSource() { return source; }
    public String getErrorMessage() { return errorMessage; }
    public Throwable getCausingException() { return causingException; }
    public String getAdditionalInformation() { return additionalInformation; }
}
