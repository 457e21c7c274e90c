package util.core.common.text;

/**
 * String-decoder state and primitive of the hidden-string tables (the primitive's body is not in this tree). The
 * tables it would work on are emptied, and no decoder is written for them: calling it fails.
 */
public final class StringDecoder {
    public static final Object lock = new Object();
    public static int index;
    public static int key;

    private StringDecoder() {
    }

    public static char[] transform(long key, char[] chars, int seed) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
