package util.card.core.bytes;

import java.util.Arrays;

/** Byte helpers of the card store. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** The array holds at least one byte. */
    public static boolean hasContent(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }

    public static void wipe(byte[] bytes) {
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
        }
    }
}
