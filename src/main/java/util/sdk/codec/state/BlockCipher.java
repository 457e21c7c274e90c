package util.sdk.codec.state;

/**
 * State holder of a hidden-string decoder (util/provisioning/AccessTokenTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class BlockCipher {
    public static final Object LOCK = new Object();
    public static int index;

    private BlockCipher() {
    }
}
