package util.card.common.decode;

/**
 * State holder of a hidden-string decoder (card/payment/CardLifecycle.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class DecodeState3 {
    public static final Object LOCK = new Object();
    public static char current;
    public static int index;
    public static int position;
    public static char previous;

    private DecodeState3() {
    }
}
