package util.sdk.card.keys;

/** Native shuffle of a token salt (used by CardProvisioningUtils.generateToken). */
public final class ByteShuffler {
    public static final ByteShuffler instance = new ByteShuffler();

    private ByteShuffler() {
    }

    public byte[] shuffle(byte[] salt) {
        throw new UnsupportedOperationException("[wallet-mg]");
    }
}
