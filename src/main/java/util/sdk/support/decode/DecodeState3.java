package util.sdk.support.decode;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class DecodeState3 {
    public static final Object lock = new Object();
    public static int position;
    public static int count;
    public static char current;
    public static char previous;

    private DecodeState3() {
    }
}
