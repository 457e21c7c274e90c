package util.sdk.text.decode;

/**
 * State holder of a hidden-string decoder (util/provisioning/SecureEnrollmentTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class ShiftDecodeState {
    public static final Object lock = new Object();
    public static int current;
    public static int index;
    public static int shift;

    private ShiftDecodeState() {
    }
}
