package util.core.text.decode;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class CipherState {
    public static final Object LOCK = new Object();
    public static int index;
    public static char value;

    private CipherState() {
    }
}
