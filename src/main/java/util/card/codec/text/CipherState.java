package util.card.codec.text;

/**
 * State holder of a hidden-string decoder (card/gateway/CardLifecycleErrorNotifier.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class CipherState {
    public static char first;
    public static int firstCol;
    public static int firstRow;
    public static int index;
    public static final Object lock = new Object();
    public static char second;
    public static int secondCol;
    public static int secondRow;

    private CipherState() {
    }
}
