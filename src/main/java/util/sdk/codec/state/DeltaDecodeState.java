package util.sdk.codec.state;

/**
 * State holder of a hidden-string decoder (util/provisioning/SuspiciousDeviceErrorTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class DeltaDecodeState {
    public static final Object LOCK = new Object();
    public static int count;
    public static int current;
    public static int index;
    public static int previous;

    private DeltaDecodeState() {
    }
}
