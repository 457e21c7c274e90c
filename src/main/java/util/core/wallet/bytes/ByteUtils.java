package util.core.wallet.bytes;

/** Byte checks of the wallet core. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** A profile channel code is one byte. */
    public static void validate(byte[] code) {
        if (code == null || code.length != 1) {
            throw new IllegalArgumentException("invalid channel code");
        }
    }
}
