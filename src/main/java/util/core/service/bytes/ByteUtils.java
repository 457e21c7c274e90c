package util.core.service.bytes;

/** Hexadecimal text to bytes: encrypted VAS values and the sandbox card data (MGCardInfoEncryptor.parseHex). */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** The bytes a hexadecimal string (two digits a byte, either case) stands for. */
    public static byte[] toBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (2 * i));
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
