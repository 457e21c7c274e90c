package util.sdk.core.memory;

import java.util.Arrays;

/** Wipes secret byte arrays. */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static void wipe(byte[] bytes) {
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
        }
    }

    public static void clearAll(byte[][] arrays) {
        for (byte[] bytes : arrays) {
            wipe(bytes);
        }
    }
}
