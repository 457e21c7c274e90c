package util.wallet.crypto;

/**
 * String-decoder primitive of the hidden-string tables (its body is not in this tree). The tables it would work on
 * are emptied, and no decoder is written for them: calling it fails.
 */
public final class Cipher {
    private Cipher() {
    }

    public static char[] decode(long key, char[] chars, int shift) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
