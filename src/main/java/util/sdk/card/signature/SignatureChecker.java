package util.sdk.card.signature;

/** Signature check of a shuffled token bundle (used by CardProvisioningUtils.generateToken). */
public final class SignatureChecker {
    private static final SignatureChecker INSTANCE = new SignatureChecker();

    private SignatureChecker() {
    }

    public static SignatureChecker getInstance() {
        return INSTANCE;
    }

    public int transform(byte value) {
        throw new UnsupportedOperationException("[wallet-mg]");
    }
}
