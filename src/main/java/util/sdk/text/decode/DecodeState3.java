package util.sdk.text.decode;

/**
 * State holder of a hidden-string decoder (sdk/gateway/digitize/CardStatusErrorNotifier.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class DecodeState3 {
    public static final Object LOCK = new Object();
    public static int count;
    public static char current;
    public static int offset;
    public static char previous;

    private DecodeState3() {
    }
}
