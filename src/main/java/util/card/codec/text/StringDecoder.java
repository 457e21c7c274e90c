package util.card.codec.text;

/**
 * State holder of a hidden-string decoder (card/gateway/CardListErrorNotifier.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class StringDecoder {
    public static int index;
    public static final Object lock = new Object();
    public static int offset;

    private StringDecoder() {
    }

    public static char[] prepareBuffer(long key, char[] source, int seed) {
        throw new IllegalStateException("hidden-string decoder: table emptied, not written");
    }
}
