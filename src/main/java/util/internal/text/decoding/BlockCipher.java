package util.internal.text.decoding;

/**
 * String-decoder primitive of the hidden-string tables (its body is not in this tree). The tables it would work on
 * are emptied, and no decoder is written for them: calling it fails.
 */
public final class BlockCipher {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    private BlockCipher() {
    }

    public static void scheduleKeys(int[] keys) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }

    public static int mix(int half) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
