package util.sdk.text.decode;

/**
 * State holder of a hidden-string decoder (sdk/gateway/digitize/IdvMethodSelectNotifier.java, sdk/gateway/digitize/ActivationRequiredNotifier.java, provisioning/ActivationCodeCallback.java, provisioning/WalletEnrollmentProgressTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class DecodeState {
    public static final Object LOCK = new Object();
    public static int index;
    public static final Object lock = new Object();
    public static long key;

    private DecodeState() {
    }
}
