package util.core.card.tlv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search in BER-TLV data; constructed values (tag bit 6 set) are searched into. */
public final class TlvUtil {
    private TlvUtil() {
    }

    /** The value of the first TLV with this tag, or an empty array. */
    public static byte[] getTlvValue(byte[] data, byte[] tag) {
        ByteMixer found = findTlv(data, tag, 0);
        return found == null ? new byte[0] : found.getValue();
    }

    /** The first TLV with this tag at or after offset (searching into constructed ones), or null. */
    public static ByteMixer findTlv(byte[] data, byte[] tag, int offset) {
        List<ByteMixer> all = new ArrayList<>();
        collect(data, offset, data.length, tag, all, true);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The whole encodings of every TLV with this tag. */
    public static List<byte[]> findAllTlv(byte[] data, byte[] tag) {
        List<ByteMixer> all = new ArrayList<>();
        collect(data, 0, data.length, tag, all, false);
        List<byte[]> raw = new ArrayList<>();
        for (ByteMixer t : all) {
            raw.add(t.getRaw());
        }
        return raw;
    }

    private static boolean collect(byte[] data, int from, int to, byte[] tag, List<ByteMixer> out, boolean first) {
        int pos = from;
        while (pos < to) {
            if (data[pos] == 0x00 || data[pos] == (byte) 0xFF) { // padding between TLVs
                pos++;
                continue;
            }
            int tagStart = pos;
            if ((data[pos++] & 0x1F) == 0x1F) {
                while (pos < to && (data[pos] & 0x80) != 0) {
                    pos++;
                }
                pos++;
            }
            if (pos >= to) {
                return false;
            }
            byte[] t = Arrays.copyOfRange(data, tagStart, pos);
            int len = data[pos++] & 0xFF;
            if (len > 0x80) {
                int n = len & 0x7F;
                len = 0;
                for (int i = 0; i < n && pos < to; i++) {
                    len = (len << 8) | (data[pos++] & 0xFF);
                }
            }
            if (pos + len > to) {
                return false;
            }
            if (Arrays.equals(t, tag)) {
                out.add(new ByteMixer(t, Arrays.copyOfRange(data, pos, pos + len)));
                if (first) {
                    return true;
                }
            } else if ((t[0] & 0x20) != 0 && collect(data, pos, pos + len, tag, out, first)) {
                return true;
            }
            pos += len;
        }
        return false;
    }
}
