package util.core.sdk.text;

/** Descriptions of the keyguard support states (hidden strings in the SDK; emptied here). */
public final class SupportDescriptions {
    public static String ANDROID_VERSION_NOT_SUPPORTED;
    public static String SECURE_LOCK_NOT_PRESENTED;
    public static String SUPPORTED;

    private SupportDescriptions() {
    }
}
