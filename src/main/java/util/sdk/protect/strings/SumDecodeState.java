package util.sdk.protect.strings;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class SumDecodeState {
    public static final Object LOCK = new Object();
    public static int index;
    public static int counter;
    public static char current;
    public static char previous;

    private SumDecodeState() {
    }
}
