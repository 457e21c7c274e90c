package util.core.codec.pack;

import java.io.ByteArrayOutputStream;

/**
 * Joins byte arrays and packs typed slots (used by ByteFrame and PacketBuffer).
 */
public final class BytePacker {
    private BytePacker() {
    }

    /** first followed by second; a null side counts as empty. */
    public static byte[] join(byte[] first, byte[] second) {
        byte[] a = first == null ? new byte[0] : first;
        byte[] b = second == null ? new byte[0] : second;
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /**
     * For each slot i that has both a type and data: the type bytes, the data length (one byte below 0x80, else
     * 0x81 or 0x82 followed by one or two length bytes), then the data. Empty slots are skipped.
     */
    public static byte[] pack(byte[][] types, byte[][] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < types.length && i < data.length; i++) {
            if (types[i] == null || data[i] == null) {
                continue;
            }
            int n = data[i].length;
            if (n > 0xFFFF) {
                throw new IllegalArgumentException("slot " + i + " too long: " + n);
            }
            out.write(types[i], 0, types[i].length);
            if (n < 0x80) {
                out.write(n);
            } else if (n <= 0xFF) {
                out.write(0x81);
                out.write(n);
            } else {
                out.write(0x82);
                out.write(n >> 8);
                out.write(n & 0xFF);
            }
            out.write(data[i], 0, n);
        }
        return out.toByteArray();
    }
}
