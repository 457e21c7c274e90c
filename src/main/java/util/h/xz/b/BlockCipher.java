package util.h.xz.b;

/**
 * State holder of a hidden-string decoder (archive/codec/PackedBlob): plain static fields. No decoder is written
 * for its tables: transform and feistel fail.
 */
public final class BlockCipher {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    private BlockCipher() {
    }

    public static void transform(int[] keys) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }

    public static int feistel(int half) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
