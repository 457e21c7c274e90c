package util.sdk.codec.state;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class ShiftState {
    public static final Object LOCK = new Object();
    public static char current;
    public static int index;
    public static int offset;

    private ShiftState() {
    }
}
