package util.sdk.card.encoding;

/**
 * Key encoder of the token generator (card/state/CardProvisioningUtils.generateToken, a hidden-string chooser): the
 * key bytes in the form the generator mixes them, a copy (the key table itself is emptied).
 */
public final class BytesEncoder {
    private BytesEncoder() {
    }

    public static byte[] encode(byte[] key) {
        return key.clone();
    }
}
