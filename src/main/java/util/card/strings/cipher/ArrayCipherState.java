package util.card.strings.cipher;

/**
 * State holder of a hidden-string decoder (card/gateway/CardLiteEntryImpl.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class ArrayCipherState {
    public static int index;
    public static final Object obtainLock = new Object();

    private ArrayCipherState() {
    }
}
