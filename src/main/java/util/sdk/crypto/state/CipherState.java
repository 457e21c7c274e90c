package util.sdk.crypto.state;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class CipherState {
    public static final Object lock = new Object();
    public static int index;
    public static char charA;
    public static char charB;
    public static int rowA;
    public static int rowB;
    public static int colA;
    public static int colB;

    private CipherState() {
    }
}
