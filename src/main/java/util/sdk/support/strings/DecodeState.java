package util.sdk.support.strings;

/**
 * State holder of a hidden-string decoder (h/xy/provisioning/RemoteRequest.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class DecodeState {
    public static int index;
    public static long key;
    public static final Object lock = new Object();

    private DecodeState() {
    }
}
