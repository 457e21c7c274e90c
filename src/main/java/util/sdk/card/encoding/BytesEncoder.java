package util.sdk.card.encoding;

/** Encoder of the SDK's embedded key material (used by CardProvisioningUtils.generateToken). */
public final class BytesEncoder {
    private BytesEncoder() {
    }

    public static byte[] encode(byte[] key) {
        throw new UnsupportedOperationException("[wallet-mg]");
    }
}
