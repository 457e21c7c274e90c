/*
 * Converts between lists of AidEntry and BER-TLV byte layouts for card select responses.
 * encodeAids and reencodeAids write a flat run of 4F/05 pairs, which parseLockStatuses reads back
 * into a map. buildAidEntries writes 61 entries and completes each from a stored template chosen
 * by findTemplate. extractTemplate, extractFciData and splitTemplateEntries walk 6F, then A5, then
 * BF0C, then 61 to get those template entries, and parseAids turns them back into AidEntry
 * objects. Error texts come from buildText, which reads charTable under the shared
 * DecodeState2.lock.
 */
package util.aid.tlv;

import com.welrotec.mfs.mwsdk.dcm.Aid;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import util.core.card.tlv.ByteMixer;
import util.core.card.tlv.ByteUtils;
import util.core.card.tlv.TlvUtil;
import util.core.text.decode.DecodeState2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AidTlvCodec {

    /**
     * Assigned in the static block only after initCharTable has run; every buildText call in this
     * class passes it as the label.
     */
    private static final String EMPTY;
    /**
     * Source characters that buildText copies slices from; set by initCharTable during class
     * initialisation and read only while holding DecodeState2.lock.
     */
    private static char[] charTable;

    static {
        initCharTable();
        EMPTY = "";
    }

    /**
     * Compares the upper-case hex forms, so a template matches when its hex starts with the whole
     * of resp's hex. For example, resp 4F 02 A0 01 ("4F02A001") matches a template
     * "4F02A00150...". With an empty list, the result is a new array holding resp's own bytes,
     * rebuilt from its hex.
     */
    public static byte[] findTemplate(byte[] resp, List<byte[]> templateFcis) {
        // Match by prefix comparison (first matching template wins); without a match the last template checked is used
        String respHex = ByteUtils.bytesToString(resp);
        String matchedHex = respHex;
        for (byte[] tc : templateFcis) {
            matchedHex = ByteUtils.bytesToString(tc);
            if (matchedHex.startsWith(respHex)) {
                break;
            }
        }
        return ByteUtils.stringToBytes(matchedHex);
    }

    /**
     * Writes, for each entry, the AID bytes under tag 4F and then a one-byte lock status under tag
     * 05, with no outer wrapper. The status byte is the enum ordinal, and parseLockStatuses reads
     * 0x01 as UNLOCKED and 0x00 as LOCKED. Reordering Aid.LockStatus therefore changes what is
     * written and what is read back.
     */
    public static byte[] encodeAids(List<AidEntry> aids) {
        // A null or empty list gives an empty array, never null.
        if (aids == null || aids.size() == 0) return new byte[0];
        List<Byte> bytes = new ArrayList<>();
        for (AidEntry ae : aids) {
            byte[] aidBytes = ByteUtils.stringToBytes(ae.getAid());
            byte[] aidTlv = ByteMixer.wrap(new byte[]{0x4F}, aidBytes);
            for (byte b : aidTlv) bytes.add(b);

            // 0x05 lock-status tag: 1 byte, the ordinal of the lock status
            byte[] statusByte = new byte[]{(byte) ae.getLockStatus().ordinal()};
            byte[] statusTlv = ByteMixer.wrap(new byte[]{0x05}, statusByte);
            for (byte b : statusTlv) bytes.add(b);
        }
        // Unboxes the collected bytes into the returned array.
        byte[] out = new byte[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) out[i] = bytes.get(i);
        return out;
    }

    /**
     * Parses the 6F/A5/BF0C/61 structure through parseAids, then writes the same 4F/05 layout as
     * encodeAids. parseAids creates every entry as UNLOCKED, so every status byte written here is
     * UNLOCKED's ordinal. Exceptions from the parsing steps propagate.
     */
    public static byte[] reencodeAids(byte[] tlvData) throws InternalComponentException {
        List<AidEntry> aids = parseAids(tlvData);
        if (aids.size() == 0) return new byte[0];
        List<Byte> bytes = new ArrayList<>();
        for (AidEntry ae : aids) {
            byte[] aidBytes = ByteUtils.stringToBytes(ae.getAid());
            byte[] aidTlv = ByteMixer.wrap(new byte[]{0x4F}, aidBytes);
            for (byte b : aidTlv) bytes.add(b);

            // 0x05 lock-status tag: 1 byte
            byte[] statusByte = new byte[]{(byte) ae.getLockStatus().ordinal()};
            byte[] statusTlv = ByteMixer.wrap(new byte[]{0x05}, statusByte);
            for (byte b : statusTlv) bytes.add(b);
        }
        byte[] out = new byte[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) out[i] = bytes.get(i);
        return out;
    }

    /**
     * For each entry, builds the content 4F AID, an optional 50 label and 87 priority. It then
     * appends the bytes of the matched template that lie beyond that length and wraps the result
     * under 61. The merge works by position, not by tag. With a 15-byte content and a 22-byte
     * template, template bytes 15 to 21 are appended.
     */
    public static byte[] buildAidEntries(List<AidEntry> aids, List<byte[]> templateFcis) {
        if (aids == null || aids.size() == 0) return new byte[0];
        List<Byte> bytes = new ArrayList<>();
        for (AidEntry ae : aids) {
            // Build inner content of the Application Identifier Object
            List<Byte> inner = new ArrayList<>();

            byte[] aidTlv = ByteMixer.wrap(new byte[]{0x4F}, ByteUtils.stringToBytes(ae.getAid()));
            for (byte b : aidTlv) inner.add(b);

            // A null or empty label adds no 50 TLV, so the content is shorter and more of the
            // template's tail is appended.
            if (ae.getLabel() != null && !ae.getLabel().isEmpty()) {
                byte[] labelBytes = ByteUtils.encodeLabel(ae.getLabel());
                byte[] labelTlv = ByteMixer.wrap(new byte[]{0x50}, labelBytes);
                for (byte b : labelTlv) inner.add(b);
            }

            // 0x87 Priority Indicator (1 byte)
            byte[] prioVal = new byte[]{(byte) ae.getPriority()};
            byte[] prioTlv = ByteMixer.wrap(new byte[]{(byte) 0x87}, prioVal);
            for (byte b : prioTlv) inner.add(b);

            // Append the part of the matching template that goes beyond what was built so far
            byte[] fci = findTemplate(aidTlv, templateFcis);
            // A template no longer than the built content adds nothing.
            if (fci.length > inner.size()) {
                for (int i = inner.size(); i < fci.length; i++) inner.add(fci[i]);
            }

            byte[] innerData = new byte[inner.size()];
            for (int i = 0; i < inner.size(); i++) innerData[i] = inner.get(i);

            // Wrap each Application Identifier Object under 0x61
            byte[] objectTlv = ByteMixer.wrap(new byte[]{0x61}, innerData);
            for (int i = 0; i < objectTlv.length; i++) bytes.add(objectTlv[i]);
        }
        byte[] out = new byte[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) out[i] = bytes.get(i);
        ByteUtils.bytesToString(out);
        return out;
    }

    /**
     * Overwrites, in place, the value bytes that follow the first header whose tag equals
     * targetTag. If the tag is not found or the headers run past the end, it returns without
     * changing anything. For example, with data 6F 1A 84 … and target 84, the first header is 6F
     * at positions 0 to 1. The next header is 84 at positions 2 to 3, so writing starts at
     * position 4.
     */
    public static void replaceTagValue(byte[] tlvData, byte[] targetTag, byte[] newValue) {
        // Walks tag and length headers without skipping values, so nested tags are visited as well
        int pos = 0;
        byte[] t;
        do {
            if (pos >= tlvData.length) {
                return;
            }
            // A first tag byte whose low five bits are all set marks a two-byte tag such as BF 0C;
            // any other byte is a one-byte tag.
            if ((tlvData[pos] & 0x1F) == 0x1F) {
                if (tlvData.length - pos < 2) {
                    return;
                }
                t = new byte[2];
                System.arraycopy(tlvData, pos, t, 0, 2);
                pos = pos + 2;
            } else {
                t = new byte[1];
                System.arraycopy(tlvData, pos, t, 0, 1);
                pos = pos + 1;
            }
            if (pos >= tlvData.length) {
                return;
            }
            // Short form: the single length byte is skipped.
            if ((tlvData[pos] & 0x80) == 0) {
                pos = pos + 1;
            } else {
                // Long form: the low 7 bits give the number of length bytes that follow, and those
                // are skipped too. For 0x82, two bytes are skipped.
                int lc = Integer.parseInt(ByteUtils.bytesToString(new byte[]{(byte) (tlvData[pos] & 0x7F)}), 16);
                if (tlvData.length - pos < 2 * lc) {
                    return;
                }
                pos = pos + 1;
                byte[] ex = new byte[lc];
                System.arraycopy(tlvData, pos, ex, 0, lc);
                pos = pos + lc;
                Integer.parseInt(ByteUtils.bytesToString(ex), 16);
            }
        } while (!Arrays.equals(t, targetTag));
        // Nothing is written when newValue would run past the end of the array.
        if (pos > tlvData.length || newValue.length > tlvData.length - pos) {
            return;
        }
        // Only newValue.length bytes are replaced; the length header and any old value bytes
        // beyond them keep their earlier contents.
        System.arraycopy(newValue, 0, tlvData, pos, newValue.length);
    }

    /**
     * Writes into the value of the first A5 header found by replaceTagValue's walk.
     */
    public static void replaceFciTemplate(byte[] resp, byte[] freshFci) {
        replaceTagValue(resp, new byte[]{(byte) 0xA5}, freshFci);
    }

    /**
     * BF 0C is matched as a two-byte tag by replaceTagValue.
     */
    public static void replaceFciData(byte[] resp, byte[] freshFciData) {
        replaceTagValue(resp, new byte[]{(byte) 0xBF, 0x0C}, freshFciData);
    }

    /** Extract FCI template entries (each is 0x61 TLV) from the flat FCI Data (BF0C inner). */
    public static List<byte[]> splitTemplateEntries(byte[] resp) throws InternalComponentException {
        // A missing 6F, A5 or BF0C already throws inside extractFciData; this method throws again
        // when BF0C holds no 61 TLV.
        byte[] fciData = extractFciData(resp);
        byte[] tag61 = new byte[]{0x61};
        List<byte[]> templates = TlvUtil.findAllTlv(fciData, tag61);
        if (templates.size() == 0) {
            throw new InternalComponentException(buildText(false, new int[]{}, EMPTY).intern());
        }
        return templates;
    }

    public static byte[] extractFciData(byte[] resp) throws InternalComponentException {
        // BF0C tag inside the A5 template
        byte[] fciData = TlvUtil.getTlvValue(extractTemplate(resp), new byte[]{(byte) 0xBF, 0x0C});
        // An empty BF0C value is treated the same as a missing one.
        if (fciData.length != 0) return fciData;

        throw new InternalComponentException(buildText(true, new int[]{}, EMPTY).intern());
    }

    /**
     * Takes the 6F value from resp and then the A5 value from within it; an empty result at either
     * step throws.
     */
    public static byte[] extractTemplate(byte[] resp) throws InternalComponentException {
        ByteUtils.bytesToString(resp);
        byte[] fci = TlvUtil.getTlvValue(resp, new byte[]{0x6F});
        if (fci.length == 0) {
            throw new InternalComponentException(buildText(false, new int[]{}, EMPTY).intern());
        }
        byte[] template = TlvUtil.getTlvValue(fci, new byte[]{(byte) 0xA5});
        if (template.length == 0) {
            throw new InternalComponentException(buildText(false, new int[]{}, EMPTY).intern());
        }
        // Value of A5, taken from inside the 6F wrapper
        return template;
    }

    /**
     * Each 61 entry gives an AID as hex, which must not be empty, a label from decodeLabel and a
     * priority from decodeDigits parsed as a base-10 int. Lock statuses are not read, so every
     * entry is UNLOCKED.
     */
    private static List<AidEntry> parseAids(byte[] tlvData) throws InternalComponentException {
        List<AidEntry> aids = new ArrayList<>();
        List<byte[]> objects = splitTemplateEntries(tlvData);
        if (objects.size() == 0) throw new InternalComponentException(2022, buildText(true, new int[]{}, EMPTY).intern());
        byte[][] tags = {};
        for (byte[] obj : objects) {
            byte[] aidBytes = TlvUtil.getTlvValue(obj, tags[0]);
            String aid = ByteUtils.bytesToString(aidBytes);
            if (aid.isEmpty()) throw new InternalComponentException(2022, buildText(false, new int[]{}, EMPTY).intern());
            byte[] labelBytes = TlvUtil.getTlvValue(obj, tags[1]);
            String label = ByteUtils.decodeLabel(labelBytes);
            byte[] prioBytes = TlvUtil.getTlvValue(obj, tags[2]);
            String prioHex = ByteUtils.decodeDigits(prioBytes);
            // An empty priority falls back to the text from buildText before Integer.parseInt
            // reads it.
            if (prioHex.isEmpty()) prioHex = buildText(false, new int[]{}, EMPTY).intern();
            int priority = Integer.parseInt(prioHex);
            aids.add(new AidEntry(aid, label, priority, Aid.LockStatus.UNLOCKED));
        }
        return aids;
    }

    /**
     * Reads the flat 4F/05 stream written by encodeAids. Both searches start at the current
     * offset. A null or empty input gives an empty map, and a repeated AID keeps the status of its
     * last pair.
     */
    public static Map<String, Aid.LockStatus> parseLockStatuses(byte[] tlvData) throws InternalComponentException {
        Map<String, Aid.LockStatus> statuses = new HashMap<>();
        if (tlvData == null || tlvData.length == 0) return statuses;
        // Re-parse the saved encoded AIDs: each AID entry = 4F TLV | 05 status | ...
        // Walk through using top-level TLV: 4F contains AID value, 05 contains status
        int offset = 0;
        while (offset < tlvData.length) {
            ByteMixer aidTlv = TlvUtil.findTlv(tlvData, new byte[]{0x4F}, offset);
            ByteMixer statusTlv = TlvUtil.findTlv(tlvData, new byte[]{0x05}, offset);
            byte[] statusBytes = statusTlv.getValue();
            Aid.LockStatus status;
            // Any status other than 0x00 or 0x01, including an empty value, throws.
            if (statusBytes.length > 0 && statusBytes[0] == 0x01) {
                status = Aid.LockStatus.UNLOCKED;
            } else if (statusBytes.length > 0 && statusBytes[0] == 0x00) {
                status = Aid.LockStatus.LOCKED;
            } else {
                throw new InternalComponentException(buildText(false, new int[]{}, EMPTY).intern());
            }
            String aidStr = ByteUtils.bytesToString(aidTlv.getValue());
            statuses.put(aidStr, status);
            // advance past both TLVs
            int consumed = aidTlv.getRaw().length + 2 + 1;
            offset += consumed;
            if (offset >= tlvData.length) break;
        }
        return statuses;
    }

    // Decodes a string from the character table
    private static String buildText(boolean reverse, int[] params, String label) {
        try {
            byte[] input;
            if(label != null) {
                input = label.getBytes(EMPTY);
            } else {
                input = null;
            }
            // The loops below count with the static DecodeState2.index, so the lock keeps
            // concurrent calls from moving each other's counter.
            synchronized (DecodeState2.lock) {
                // The params are read in the order start, length, offset, rotate; the slice
                // charTable[start .. start+len) becomes the working buffer.
                int start = params[0];
                int len = params[1];
                int offset = params[2];
                int rotate = params[3];
                char[] source = charTable;
                char[] buffer = new char[len];
                System.arraycopy(source, start, buffer, 0, len);

                if (input != null) {
                    char[] adjustedBuffer = new char[len];
                    char prevValue = 0;
                    for (DecodeState2.index = 0; DecodeState2.index < len; ++DecodeState2.index) {
                        // Each output character is twice the source character, plus the input bit,
                        // minus the previous output character. For source 0x30, bit 1 and previous
                        // 0, the result is 0x61.
                        if (input[DecodeState2.index] == 1) {
                            adjustedBuffer[DecodeState2.index] = (char)((buffer[DecodeState2.index] << 1) + 1 - prevValue);
                        } else {
                            adjustedBuffer[DecodeState2.index] = (char)((buffer[DecodeState2.index] << 1) - prevValue);
                        }
                        prevValue = adjustedBuffer[DecodeState2.index];
                    }
                    buffer = adjustedBuffer;
                }
                // Rotates left by rotate places, so "abcde" with rotate 2 becomes "cdeab".
                if (rotate > 0) {
                    char[] rotated = new char[len];
                    System.arraycopy(buffer, 0, rotated, 0, len);
                    System.arraycopy(rotated, 0, buffer, len - rotate, rotate);
                    System.arraycopy(rotated, rotate, buffer, 0, len - rotate);
                }
                // Reverses the buffer, so "cdeab" becomes "baedc".
                if (reverse) {
                    char[] reversed = new char[len];
                    for (DecodeState2.index = 0; DecodeState2.index < len; ++DecodeState2.index) {
                        reversed[DecodeState2.index] = buffer[len - DecodeState2.index - 1];
                    }
                    buffer = reversed;
                }
                // Subtracts the offset from every character.
                if (offset > 0) {
                    for (DecodeState2.index = 0; DecodeState2.index < len; ++DecodeState2.index) {
                        buffer[DecodeState2.index] = (char)(buffer[DecodeState2.index] - params[2]);
                    }
                }
                return new String(buffer);
            }
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is thrown on unchanged rather than wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Runs in the static block before EMPTY is assigned, so charTable is set before any buildText
     * call.
     */
    static void initCharTable() {
        charTable = new char[] {};
    }

    /**
     * The cast to T is erased, so t is thrown as it is. The RuntimeException return type lets
     * callers write "throw rethrow(t)" to end a branch.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
