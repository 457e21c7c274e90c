package util.sdk.codec.state;

/**
 * State holder of a hidden-string decoder (util/provisioning/ActivationErrorTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class StringDecoder {
    public static final Object LOCK = new Object();
    public static int index;
    public static int step;

    private StringDecoder() {
    }

    public static char[] decodeChars(long key, char[] source, int seed) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
