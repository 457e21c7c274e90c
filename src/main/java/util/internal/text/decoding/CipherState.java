package util.internal.text.decoding;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class CipherState {
    public static final Object lock = new Object();
    public static int index;
    public static char first;
    public static char second;
    public static int row1;
    public static int row2;
    public static int col1;
    public static int col2;

    private CipherState() {
    }
}
