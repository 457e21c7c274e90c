package util.core.card.tlv;

import java.io.ByteArrayOutputStream;

/** One BER-TLV: its tag and value, and its whole encoding. */
public final class ByteMixer {
    private final byte[] tag;
    private final byte[] value;

    public ByteMixer(byte[] tag, byte[] value) {
        this.tag = tag.clone();
        this.value = value.clone();
    }

    /** The encoding tag | length | value (lengths over 127 in the 81/82 forms). */
    public static byte[] wrap(byte[] tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag, 0, tag.length);
        int n = value.length;
        if (n > 0xFF) {
            out.write(0x82);
            out.write(n >> 8);
            out.write(n & 0xFF);
        } else if (n > 0x7F) {
            out.write(0x81);
            out.write(n);
        } else {
            out.write(n);
        }
        out.write(value, 0, n);
        return out.toByteArray();
    }

    public byte[] getValue() {
        return value.clone();
    }

    public byte[] getRaw() {
        return wrap(tag, value);
    }
}
