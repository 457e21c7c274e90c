package util.card.codec.text;

/**
 * State holder of a hidden-string decoder (card/gateway/CardDeleteSuccessNotifier.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class ArrayCipherState {
    public static int index;
    public static final Object lock = new Object();

    private ArrayCipherState() {
    }
}
