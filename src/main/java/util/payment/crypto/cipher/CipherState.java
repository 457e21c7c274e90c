package util.payment.crypto.cipher;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class CipherState {
    public static final Object LOCK = new Object();
    public static char first;
    public static int firstCol;
    public static int firstRow;
    public static int index;
    public static char second;
    public static int secondCol;
    public static int secondRow;

    private CipherState() {
    }
}
