package util.core.text.decode;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class DecodeState {
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
    public static int index;
    public static int key;

    private DecodeState() {
    }
}
