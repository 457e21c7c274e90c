package util.sdk.card.keys;

/** The SDK's embedded key material (used by CardProvisioningUtils.generateToken); not in this tree. */
public final class ResourceKeys {
    public static byte[] key;

    private ResourceKeys() {
    }
}
