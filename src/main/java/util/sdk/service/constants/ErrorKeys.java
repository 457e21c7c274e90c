package util.sdk.service.constants;

/** Keys of the additional information a provisioning error carries. */
public final class ErrorKeys {
    public static final String KEY_DEVICE_STATUS = "deviceStatus";

    private ErrorKeys() {
    }
}
