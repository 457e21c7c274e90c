package util.sdk.text.cipher;

/**
 * State holder of a hidden-string decoder (sdk/card/gateway/CpsActivationCodeNotifier.java, sdk/card/gateway/CpsCompleteNotifier.java, sdk/card/gateway/IssuerDataSuccessTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class DecodeState {
    public static int index;
    public static long key;
    public static final Object lock = new Object();

    private DecodeState() {
    }
}
