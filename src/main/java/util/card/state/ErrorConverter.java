package util.card.state;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.h.xy.provisioning.BaseRecord;
import util.sdk.cps.CpsCard;
import util.sdk.cps.CpsService;

/**
 * Turns the provisioning side's outcomes into what the SDK callers take: the status of a card (by token id) as an
 * AsyncResult, a failed provisioning request as a ProvisioningServiceError, and the error of a missing connection.
 */
public final class ErrorConverter {
    private ErrorConverter() {
    }

    /** The status of the card with this token id; an unknown card is an error (no such card). */
    public static AsyncResult<DigitalizedCardStatus> convert(String tokenId) {
        DigitalizedCardStatus status = CpsService.get().status(tokenId);
        if (status.getState() == DigitalizedCardState.UNKNOWN) {
            return new AsyncResult<>(CpsCard.ERROR_NO_SUCH_CARD, "no card " + tokenId, null, null);
        }
        return new AsyncResult<>(status);
    }

    /** The error of a provisioning request that failed or answered no usable record. */
    public static ProvisioningServiceError convert(AsyncResult<BaseRecord> result) {
        if (result != null && result.getResult() != null) {
            BaseRecord record = result.getResult();
            return new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR, record.getMessage(), record.getCode(),
                    null, record.getDescription(), record.getDetails());
        }
        int code = result == null ? 0 : result.getErrorCode();
        String message = result == null ? null : result.getErrorMessage();
        ProvisioningServiceErrorCodes sdkCode = code == -101 ? ProvisioningServiceErrorCodes.COMMON_COMM_ERROR
                : code > 0 ? ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR : ProvisioningServiceErrorCodes.SDK_INTERNAL_COMPONENT_ERROR;
        return new ProvisioningServiceError(sdkCode, 0, code > 0 ? code : 0, null, message, null);
    }

    /** The error of a call made without a network connection. */
    public static ProvisioningServiceError noConnection() {
        return new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_NO_INTERNET, 0, 0, null, "no network connection", null);
    }
}
