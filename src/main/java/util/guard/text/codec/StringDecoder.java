package util.guard.text.codec;

/**
 * State holder of a hidden-string decoder (NativeHandle): plain static fields. The tables it would work on are
 * emptied, and no decoder is written for them: prepare fails.
 */
public final class StringDecoder {
    public static final Object lock = new Object();
    public static int position;
    public static int step;

    private StringDecoder() {
    }

    public static char[] prepare(long key, char[] chars, int variant) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
