package util.core.text.codec;

/**
 * State holder of a hidden-string decoder (util/tokens/CardDataStore.java, util/tokens/SessionOpenTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class BlockCipher {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    private BlockCipher() {
    }

    public static int feistel(int half) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }

    public static void permute(int[] keys) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
