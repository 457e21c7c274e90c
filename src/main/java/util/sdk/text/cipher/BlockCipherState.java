package util.sdk.text.cipher;

/**
 * State holder of a hidden-string decoder (sdk/card/gateway/WalletEnrollmentTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class BlockCipherState {
    public static int index;
    public static final Object lock = new Object();

    private BlockCipherState() {
    }
}
