package util.card.state;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.io.IOException;

import util.sdk.cps.CpsCard;
import util.sdk.cps.CpsService;

/** Provisioning errors made from the SDK's internal outcomes, and card statuses as results. */
public final class ErrorConverter {
    private ErrorConverter() {
    }

    /** The device has no connected network. */
    public static ProvisioningServiceError noConnection() {
        return new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_NO_INTERNET, 0, 0, null,
                "no network connection", null);
    }

    /** AsyncResult error code of a request the device's environment check stopped. */
    public static final int ERROR_ENVIRONMENT = -101;

    /** The error a failed (or empty) server request gives. */
    public static ProvisioningServiceError convert(AsyncResult<?> result) {
        if (result == null) {
            return new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_COMM_ERROR, 0, 0, null,
                    "no answer from the server", null);
        }
        if (result.isSuccessful()) {
            return new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR, 0, 0, null,
                    "empty answer from the server", null);
        }
        if (result.getErrorCode() == ERROR_ENVIRONMENT) {
            return new ProvisioningServiceError(ProvisioningServiceErrorCodes.DEVICE_STATE_NOT_OK, 0, 0, null,
                    result.getErrorMessage(), result.getCausingException());
        }
        if (result.getCausingException() instanceof IOException) {
            return new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_COMM_ERROR, 0, 0, null,
                    result.getErrorMessage(), result.getCausingException());
        }
        return new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR, result.getErrorCode(), 0,
                null, result.getErrorMessage(), result.getCausingException());
    }

    /** The status of the card with this token id as the provisioning side holds it; an unknown card is an error. */
    public static AsyncResult<DigitalizedCardStatus> convert(String tokenId) {
        DigitalizedCardStatus status = CpsService.get().status(tokenId);
        if (status.getState() == DigitalizedCardState.UNKNOWN) {
            return new AsyncResult<>(CpsCard.ERROR_NO_SUCH_CARD, "no card " + tokenId, null, null);
        }
        return new AsyncResult<>(status);
    }
}
