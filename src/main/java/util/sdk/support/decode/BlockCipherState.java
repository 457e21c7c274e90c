package util.sdk.support.decode;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class BlockCipherState {
    public static final Object lock = new Object();
    public static int index;

    private BlockCipherState() {
    }
}
