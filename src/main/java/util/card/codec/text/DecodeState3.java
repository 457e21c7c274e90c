package util.card.codec.text;

/**
 * State holder of a hidden-string decoder (card/gateway/CardListSuccessNotifier.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class DecodeState3 {
    public static char current;
    public static int index;
    public static final Object lock = new Object();
    public static int position;
    public static char previous;

    private DecodeState3() {
    }
}
