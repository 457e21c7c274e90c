/*
 * Checks AidTlvCodec's byte layouts: PPSE directory entries built from AidEntry objects and
 * recovered from a wrapped FCI, an AID-to-lock-status list encoded and parsed back into a map,
 * ByteMixer's long-form length for values over 127 bytes, and replaceFciTemplate writing after a
 * two-byte length.
 */
package util.aid.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.welrotec.mfs.mwsdk.dcm.Aid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import util.core.card.tlv.ByteMixer;
import util.core.card.tlv.ByteUtils;
import util.core.card.tlv.TlvUtil;

/** The PPSE directory and AID lock-status TLVs the contactless engine builds, read back by the codec. */
public class AidTlvCodecTest {
    /**
     * Hex of the DF name placed under tag 84 of the FCI built in the first test.
     */
    private static final String PPSE = "325041592E5359532E4444463031";

    @Test
    public void ppseDirectoryEntriesRoundTrip() throws Exception {
        List<AidEntry> aids = Arrays.asList(
                new AidEntry("A0000000041010", "DEBIT", 1, Aid.LockStatus.UNLOCKED),
                new AidEntry("A0000000043060", "", 2, Aid.LockStatus.UNLOCKED));
        byte[] entries = AidTlvCodec.buildAidEntries(aids, new ArrayList<>());
        // Each entry is a 61 template holding 4F with the AID, 50 with the label and 87 with the
        // priority. For DEBIT that is 9 + 7 + 3 = 19 = 0x13 bytes. The empty label is left out, so
        // the second entry is 9 + 3 = 12 = 0x0C.
        assertEquals("6113" + "4F07A0000000041010" + "50054445424954" + "870101"
                + "610C" + "4F07A0000000043060" + "870102", ByteUtils.bytesToString(entries));

        // Nests the entries as 6F holding 84 and A5, whose BF0C carries them, so extractFciData
        // has to walk two levels to return them unchanged.
        byte[] fci = ByteMixer.wrap(new byte[]{0x6F}, concat(
                ByteMixer.wrap(new byte[]{(byte) 0x84}, ByteUtils.stringToBytes(PPSE)),
                ByteMixer.wrap(new byte[]{(byte) 0xA5}, ByteMixer.wrap(new byte[]{(byte) 0xBF, 0x0C}, entries))));
        assertArrayEquals(entries, AidTlvCodec.extractFciData(fci));
        // Each 61 template becomes one element, in order, so index 1 is the label-less entry.
        List<byte[]> templates = AidTlvCodec.splitTemplateEntries(fci);
        assertEquals(2, templates.size());
        assertEquals("A0000000043060",
                ByteUtils.bytesToString(TlvUtil.getTlvValue(templates.get(1), new byte[]{0x4F})));
        assertEquals("DEBIT", ByteUtils.decodeLabel(TlvUtil.getTlvValue(templates.get(0), new byte[]{0x50})));
    }

    @Test
    public void lockStatusesRoundTrip() throws Exception {
        // Labels are null here, since only AID and lock status are read back.
        byte[] tlv = AidTlvCodec.encodeAids(Arrays.asList(
                new AidEntry("A0000000041010", null, 1, Aid.LockStatus.UNLOCKED),
                new AidEntry("A000000004101001", null, 2, Aid.LockStatus.LOCKED)));
        Map<String, Aid.LockStatus> statuses = AidTlvCodec.parseLockStatuses(tlv);
        assertEquals(2, statuses.size());
        assertEquals(Aid.LockStatus.UNLOCKED, statuses.get("A0000000041010"));
        assertEquals(Aid.LockStatus.LOCKED, statuses.get("A000000004101001"));

        byte[] longValue = new byte[200];
        Arrays.fill(longValue, (byte) 7);
        byte[] wrapped = ByteMixer.wrap(new byte[]{(byte) 0x9F, 0x10}, longValue);
        // 200 is over 127, so the length after the two-byte tag takes the long form 81 C8 (0xC8 =
        // 200), and getTlvValue must read that form back.
        assertEquals("9F1081C8", ByteUtils.bytesToString(Arrays.copyOf(wrapped, 4)));
        assertArrayEquals(longValue, TlvUtil.getTlvValue(wrapped, new byte[]{(byte) 0x9F, 0x10}));

        // a template of 300 bytes has two length bytes (82 01 2C): the fresh value goes right after them
        byte[] template = ByteMixer.wrap(new byte[]{(byte) 0xA5}, new byte[300]);
        AidTlvCodec.replaceFciTemplate(template, new byte[]{1, 2, 3});
        // Byte 8 is still the template's old zero, so only the first three value bytes after 82 01
        // 2C were overwritten.
        assertEquals("A582012C01020300", ByteUtils.bytesToString(Arrays.copyOf(template, 8)));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
