package util.core.text.codec;

/**
 * State holder of a hidden-string decoder (util/tokens/CardSyncTask.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class DecodeState3 {
    public static final Object lock = new Object();
    public static int count;
    public static int current;
    public static int position;
    public static int previous;

    private DecodeState3() {
    }
}
