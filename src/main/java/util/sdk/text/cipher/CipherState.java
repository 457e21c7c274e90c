package util.sdk.text.cipher;

/**
 * State holder of a hidden-string decoder (sdk/card/gateway/ProductLookupTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class CipherState {
    public static int col1;
    public static int col2;
    public static char first;
    public static int index;
    public static final Object lock = new Object();
    public static int row1;
    public static int row2;
    public static char second;

    private CipherState() {
    }
}
