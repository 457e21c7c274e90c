package util.sdk.text.cipher;

/**
 * State holder of a hidden-string decoder (sdk/card/gateway/EligibilityCheckTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class ShiftDecodeState {
    public static char current;
    public static int index;
    public static final Object lock = new Object();
    public static int shift;

    private ShiftDecodeState() {
    }
}
