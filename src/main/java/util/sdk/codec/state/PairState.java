package util.sdk.codec.state;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class PairState {
    public static final Object LOCK = new Object();
    public static char first;
    public static int firstColumn;
    public static int firstRow;
    public static int index;
    public static char second;
    public static int secondColumn;
    public static int secondRow;

    private PairState() {
    }
}
