package util.sdk.text.decode;

/**
 * State holder of a hidden-string decoder (util/provisioning/WalletEnrollmentMessageListener.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class CipherState {
    public static final Object lock = new Object();
    public static int col1;
    public static int col2;
    public static int first;
    public static int index;
    public static int row1;
    public static int row2;
    public static int second;

    private CipherState() {
    }
}
