package util.wallet.core.memory;

import java.util.Arrays;

/** Copies and wipes of the record buffers. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** A copy of the array (null stays null). */
    public static String[] copy(String[] values) {
        return values == null ? null : values.clone();
    }

    /** Overwrites the array with zeros (null is skipped). */
    public static void wipe(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    public static void wipeAll(byte[]... arrays) {
        for (byte[] array : arrays) {
            wipe(array);
        }
    }
}
