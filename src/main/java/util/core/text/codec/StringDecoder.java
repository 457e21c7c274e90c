package util.core.text.codec;

/**
 * State holder of a hidden-string decoder (SecretStore, NativeBridge): plain static fields. The tables it would
 * work on are emptied, and no decoder is written for them: transform fails.
 */
public final class StringDecoder {
    public static final Object lock = new Object();
    public static int cursor;
    public static int index;
    public static int offset;
    public static int position;

    private StringDecoder() {
    }

    public static char[] transform(long key, char[] chars, int seed) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
