package util.core.common.strings;

/**
 * State holder of a hidden-string decoder (util/provisioning/DataPreparationService.java): plain static fields.
 * No decoder is written for its emptied tables: the helpers fail.
 */
public final class ArrayCipherState {
    public static final Object lock = new Object();
    public static int index;

    private ArrayCipherState() {
    }
}
