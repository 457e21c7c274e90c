package util.decoding;

/**
 * State holder of a hidden-string decoder (card/ProvisionException.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class DecodeState2 {
    public static final Object lock = new Object();
    public static int position;

    private DecodeState2() {
    }
}
