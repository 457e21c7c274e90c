package util.card.state;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

/** Provisioning errors made from the SDK's internal outcomes. */
public final class ErrorConverter {
    private ErrorConverter() {
    }

    /** The device has no connected network. */
    public static ProvisioningServiceError noConnection() {
        return new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_NO_INTERNET, 0, 0, null,
                "no network connection", null);
    }
}
