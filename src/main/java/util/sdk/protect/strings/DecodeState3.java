package util.sdk.protect.strings;

/**
 * State holder of a hidden-string decoder (PaymentSession): plain static fields. The tables it would work on are
 * emptied, and no decoder is written for them: decode fails.
 */
public final class DecodeState3 {
    public static final Object LOCK = new Object();
    public static int index;
    public static int counter;

    private DecodeState3() {
    }

    public static char[] decode(long key, char[] chars, int seed) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
