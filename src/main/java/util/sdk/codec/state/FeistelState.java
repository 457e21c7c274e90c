package util.sdk.codec.state;

/**
 * State holder of a hidden-string decoder (util/provisioning/CompletionTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class FeistelState {
    public static final Object LOCK = new Object();
    public static int index;
    public static int left;
    public static int right;

    private FeistelState() {
    }

    public static void permuteKeys(int[] keys) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }

    public static int round(int half) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
