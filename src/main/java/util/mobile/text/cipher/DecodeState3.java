package util.mobile.text.cipher;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class DecodeState3 {
    public static final Object lock = new Object();
    public static char current;
    public static int position;
    public static char previous;
    public static int step;

    private DecodeState3() {
    }
}
