package util.sdk.cipher;

/**
 * String-decoder primitive of the hidden-string tables (its body is not in this tree). The tables it would work on
 * are emptied, and no decoder is written for them: calling it fails.
 */
public final class PairCipher {
    private PairCipher() {
    }

    public static void decode(char[] pair, char a, char b, char c, char d) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
