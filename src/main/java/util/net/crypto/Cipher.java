package util.net.crypto;

/**
 * String-decoder primitive of the hidden-string tables (its body is not in this tree). The tables it would work on
 * are emptied, and no decoder is written for them: calling it fails.
 */
public final class Cipher {
    private Cipher() {
    }

    public static char[] transform(long key, char[] chars, int seed) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
