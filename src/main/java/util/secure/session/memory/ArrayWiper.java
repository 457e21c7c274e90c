package util.secure.session.memory;

import java.util.Arrays;

/** Overwrites secret byte arrays with zeros; null arrays are skipped. */
public final class ArrayWiper {
    private ArrayWiper() {
    }

    public static void wipe(byte[]... arrays) {
        for (byte[] array : arrays) {
            if (array != null) {
                Arrays.fill(array, (byte) 0);
            }
        }
    }
}
