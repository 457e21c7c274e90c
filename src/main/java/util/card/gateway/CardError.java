package util.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;

/**
 * An error of the gateway pieces, handed to the app as its MobileGatewayError: either an SDK-side error
 * (MGErrorCode, whose ordinal is the SDK error code and whose name is the code text), a server error
 * (the code the server answered) or a numeric SDK status.
 */
public final class CardError extends MobileGatewayError {
    private final MGErrorCode errorCode;

    public CardError(MGErrorCode errorCode, String message) {
        super(message, errorCode.ordinal(), errorCode.name(), 0, null);
        this.errorCode = errorCode;
    }

    public CardError(String serverErrorCode, String message) {
        this(serverErrorCode, message, 0, null);
    }

    public CardError(String serverErrorCode, String message, int httpStatusCode, Throwable cause) {
        super(message, -1, serverErrorCode, httpStatusCode, cause);
        this.errorCode = null;
    }

    public CardError(int sdkErrorCode, String message) {
        super(message, sdkErrorCode, null, 0, null);
        this.errorCode = null;
    }

    /** The SDK-side code, or null for a server answer or a numeric status. */
    public MGErrorCode getErrorCode() {
        return errorCode;
    }
}
