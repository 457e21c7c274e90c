package util.sdk.text.decode;

/**
 * State holder of a hidden-string decoder (sdk/gateway/digitize/DigitizeRequestTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class BlockCipher {
    public static final Object LOCK = new Object();
    public static int left;
    public static int position;
    public static int right;

    private BlockCipher() {
    }

    public static int roundFunction(int half) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }

    public static void scheduleKeys(int[] keys) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
