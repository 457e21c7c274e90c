package util.sdk.card.keys;

/**
 * Shuffler of the token generator (card/state/CardProvisioningUtils.generateToken, a hidden-string chooser). Its
 * permutation table is emptied like the string tables: not written, shuffle fails.
 */
public final class ByteShuffler {
    public static final ByteShuffler instance = new ByteShuffler();

    private ByteShuffler() {
    }

    public byte[] shuffle(byte[] salt) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
