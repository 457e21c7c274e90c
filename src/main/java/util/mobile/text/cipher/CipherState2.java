package util.mobile.text.cipher;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class CipherState2 {
    public static final Object lock = new Object();
    public static int index;
    public static char value;

    private CipherState2() {
    }
}
