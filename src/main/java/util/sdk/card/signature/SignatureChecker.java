package util.sdk.card.signature;

/**
 * Check byte transform of the token generator (card/state/CardProvisioningUtils.generateToken, a hidden-string
 * chooser). Its table is emptied like the string tables: not written, transform fails.
 */
public final class SignatureChecker {
    private static final SignatureChecker INSTANCE = new SignatureChecker();

    private SignatureChecker() {
    }

    public static SignatureChecker getInstance() {
        return INSTANCE;
    }

    public int transform(byte value) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
