package util.pay.codec.crypto;

/** String-decoder state of the hidden-string tables (plain fields; the tables are emptied, nothing is decoded). */
public final class DecodeState2 {
    public static final Object lock = new Object();
    public static int index;

    private DecodeState2() {
    }
}
