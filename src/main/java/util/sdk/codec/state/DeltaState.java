package util.sdk.codec.state;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class DeltaState {
    public static final Object LOCK = new Object();
    public static int counter;
    public static char current;
    public static int position;
    public static char previous;

    private DeltaState() {
    }
}
