package util.sdk.crypto.block;

/**
 * State holder of a hidden-string decoder (card/state/CardProvisioningUtils.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class BlockCipher {
    public static int index;
    public static int left;
    public static final Object lock = new Object();
    public static int right;

    private BlockCipher() {
    }

    public static int mix(int half) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }

    public static void schedule(int[] keys) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
