package util.sdk.card.keys;

/**
 * Key table of the token generator (card/state/CardProvisioningUtils.generateToken, which picks one of two hidden
 * strings): emptied like the string tables; plain static field.
 */
public final class ResourceKeys {
    public static byte[] key = {};

    private ResourceKeys() {
    }
}
