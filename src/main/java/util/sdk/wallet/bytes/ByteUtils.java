package util.sdk.wallet.bytes;

import java.util.Arrays;

/** Byte helpers of the wallet payment session. */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static void wipe(byte[] bytes) {
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
        }
    }
}
