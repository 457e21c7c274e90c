package util.sdk.service.common;

import java.util.Arrays;
import java.util.Locale;

/** Small helpers of the provisioning service. */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** Overwrites every array with zeros; null arrays are skipped. */
    public static void clearArrays(byte[][] arrays) {
        for (byte[] bytes : arrays) {
            if (bytes != null) {
                Arrays.fill(bytes, (byte) 0);
            }
        }
    }

    /** A status code as the server reports it: four hex digits. */
    public static String formatCode(int code) {
        return String.format(Locale.ROOT, "%04X", code & 0xFFFF);
    }
}
