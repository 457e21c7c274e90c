package util.core.text.decode;

/**
 * State holder of a hidden-string decoder (MaxRetryTask): plain static fields. The tables it would work on are
 * emptied, and no decoder is written for them: transform fails.
 */
public final class StringDecoder {
    public static final Object lock = new Object();
    public static int index;
    public static int offset;

    private StringDecoder() {
    }

    public static char[] transform(long key, char[] chars, int seed) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
