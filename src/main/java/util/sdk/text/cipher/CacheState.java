package util.sdk.text.cipher;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class CacheState {
    public static final Object lock = new Object();
    public static int index;
    public static int length;

    private CacheState() {
    }
}
