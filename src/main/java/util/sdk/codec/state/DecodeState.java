package util.sdk.codec.state;

/**
 * State holder of a hidden-string decoder (util/provisioning/CompleteNotifyTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class DecodeState {
    public static final Object LOCK = new Object();
    public static int index;
    public static int key;
    public static int position;

    private DecodeState() {
    }
}
