package util.payment.crypto;

/**
 * String-decoder primitive of the hidden-string tables (its body is not in this tree). The tables it would work on
 * are emptied, and no decoder is written for them: calling it fails.
 */
public final class BlockCipher {
    private BlockCipher() {
    }

    public static void transform(char[] block, int[] key, boolean decrypt) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
