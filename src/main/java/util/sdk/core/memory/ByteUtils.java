package util.sdk.core.memory;

import java.util.Arrays;

/** Wipes of request buffers. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** Overwrites the array with zeros (null is skipped). */
    public static void wipe(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    /** Overwrites each array with zeros (null ones are skipped). */
    public static void clearAll(byte[][] arrays) {
        if (arrays == null) {
            return;
        }
        for (byte[] array : arrays) {
            wipe(array);
        }
    }
}
