package util.core.wallet.common;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Byte helpers of the card-data store. */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** A value handed to the store is no longer needed: wiped. */
    public static void release(byte[] bytes) {
        wipe(bytes);
    }

    public static void wipe(byte[] bytes) {
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
        }
    }
}
