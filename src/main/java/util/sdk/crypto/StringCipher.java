package util.sdk.crypto;

/**
 * String-decoder primitive of the hidden-string tables (its body is not in this tree). The tables it would work on
 * are emptied, and no decoder is written for them: calling it fails.
 */
public final class StringCipher {
    private StringCipher() {
    }

    public static void apply(char[] block, int[] key, boolean decrypt) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
