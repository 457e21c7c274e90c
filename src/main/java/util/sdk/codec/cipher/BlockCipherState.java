package util.sdk.codec.cipher;

/**
 * State holder of a hidden-string decoder (util/prefs/PrefsStore.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class BlockCipherState {
    public static final Object lock = new Object();
    public static int index;

    private BlockCipherState() {
    }
}
