package util.sdk.text.decode;

/**
 * State holder of a hidden-string decoder (util/provisioning/EnrollmentErrorTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class FeistelDecodeState {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    private FeistelDecodeState() {
    }

    public static void reverseKeys(int[] keys) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }

    public static int roundFunction(int half) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
