package util.tokens;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardAdditionalPaymentData;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.util.Arrays;

import util.core.text.codec.BlockCipher;
import util.secure.core.app.AppContext;
import util.sdk.components.provider.CardDataProvider;
import util.core.wallet.common.ByteUtils;
import util.securelog.SecureLogger;
import util.core.wallet.secure.channel.ByteShuffler;

public class CardDataStore {
    private static final String TAG;
    private static int seqNo;
    private static int[] keyTable;
    private static int seqOther;

    public void process(Object arg) {
        int seq = seqNo + 115;
        seqOther = seq % 128;
        int parity = seq % 2 != 0 ? 75 : 66;
        loadCardData();
        if (parity != 66) {
            try {
                // Throws a NullPointerException on purpose.
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int seq2 = seqNo + 103;
        seqOther = seq2 % 128;
        if ((seq2 % 2 != 0 ? 40 : 83) == 40) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e2) {
                throw e2;
            }
        }
    }

    private void loadCardData() {
        int seq = seqNo + 67;
        seqOther = seq % 128;
        int parity = seq % 2;
        util.aid.tlv.CardSession instance = CardDataProvider.getCardSession(AppContext.getInstance().getContext());
        try {
            DigitalizedCardAdditionalPaymentData data = instance.getAdditionalPaymentData();
            String[] paths = data.getPaths();
            int length = paths.length;
            int i = 0;
            while ((i < length ? 'S' : '\u000e') == 'S') {
                String path = paths[i];
                storeEntry(path, data.getValue(path));
                i++;
            }
        } catch (InternalComponentException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        int seq2 = seqNo + 31;
        seqOther = seq2 % 128;
        int i2 = seq2 % 2;
    }

    private final void storeEntry(String path, byte[] value) throws InternalComponentException {
        String tag = decodeString(new int[]{1293096301, -102007812}, ImageFormat.getBitsPerPixel(0) + 5).intern();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        SecureLogger.logDebug(tag, decodeString(new int[]{1881889171, 1196310069, -1001194533, -1542406159}, 7 + (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern());
        if (value == null) {
            throw new IllegalArgumentException(decodeString(new int[]{337306163, 2062938960, -1631083059, -1717179427, -262578867, 1326378880, -595652680, -1771837771, 1242947887, 709693754, -1852363090, -362455542}, 25 + ((int) MotionEvent.axisFromString(""))).intern());
        }
        int i;
        if (path != null) {
            i = '?';
        } else {
            i = 7;
        }
        if (i == '?') {
            i = seqOther + 17;
            seqNo = i % 128;
            int parity = i % 2;
            if (path.length() != 0) {
                byte[] pathBytes = ByteUtils.toBytes(path);
                byte[] buffer = new byte[(pathBytes.length + value.length)];
                System.arraycopy(pathBytes, 0, buffer, 0, pathBytes.length);
                System.arraycopy(value, 0, buffer, pathBytes.length, value.length);
                try {
                    byte[] response = ByteShuffler.process(buffer);
                    // The first byte is the status; anything but 1 carries an error message.
                    if (response[0] != (byte) 1) {
                        byte[] message = Arrays.copyOfRange(response, 1, response.length);
                        String error = new String(message);
                        ByteUtils.release(value);
                        String prefix = decodeString(new int[]{1081490290, -75716988, 649071781, -703400337, 384103744, 993683029, -2048106372, 48161608, -1663466063, -1665202091, 460802187, -394188732, 848438941, 1694083821, 1010287445, -780040631, -848335690, 289333730, -2098618199, 538620010}, 37 - View.combineMeasuredStates(0, 0)).intern();
                        String separator = decodeString(new int[]{1783303385, -894654950, 796539333, 778708766, -948727274, -1640513745, -2098618199, 538620010}, 12 - TextUtils.indexOf("", '0')).intern();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(prefix);
                        stringBuilder.append(path);
                        stringBuilder.append(separator);
                        stringBuilder.append(error);
                        throw new InternalComponentException(stringBuilder.toString());
                    }
                    ByteUtils.release(value);
                } catch (Throwable e) {
                    ByteUtils.wipe(buffer);
                    throw e;
                }
                int seq2 = seqNo + 69;
                seqOther = seq2 % 128;
                int flag = seq2 % 2 != 0 ? 77 : 36;
                ByteUtils.wipe(buffer);
                if (flag == 77) {
                    try {
                        ((CardDataStore) null).super$hashCode();
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
                return;
            }
        }
        throw new IllegalArgumentException(decodeString(new int[]{-204712447, 1534122834, 472717191, 1582104164, 1803410238, 2019254802, 1643392243, -1623618070, 460491338, -679946773, -1012168173, -193038399, -654188582, -617743297, 660246760, -1461284956}, 31 - TextUtils.indexOf("", '0')).intern());
    }

    // Decodes an obfuscated string block by block with a Feistel cipher keyed by keyTable.
    private static String decodeString(int[] encoded, int i) {
        String result;
        synchronized (BlockCipher.lock) {
            int[] keys = keyTable.clone();
            char[] block = new char[4];
            char[] out = new char[(encoded.length << 1)];
            BlockCipher.index = 0;
            while (BlockCipher.index < encoded.length) {
                block[0] = (char) (encoded[BlockCipher.index] >> 16);
                block[1] = (char) encoded[BlockCipher.index];
                block[2] = (char) (encoded[BlockCipher.index + 1] >> 16);
                block[3] = (char) encoded[BlockCipher.index + 1];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                BlockCipher.permute(keys);
                for (int i2 = 0; i2 < 16; i2++) {
                    long mixed = (long) (BlockCipher.left ^ keys[i2]);
                    BlockCipher.left = (int) ((mixed & 4294967295L) >>> 0);
                    BlockCipher.left &= -1;
                    BlockCipher.right ^= (int) ((BlockCipher.feistel(BlockCipher.left) & 4294967295L) >>> 0);
                    BlockCipher.right &= -1;
                    int i3 = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = i3;
                }
                int i2 = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = i2;
                BlockCipher.right = (int) ((((long) (BlockCipher.right ^ keys[16])) & 4294967295L) >>> 0);
                BlockCipher.right &= -1;
                BlockCipher.left = (int) ((((long) (BlockCipher.left ^ keys[17])) & 4294967295L) >>> 0);
                BlockCipher.left &= -1;
                int i4 = BlockCipher.left;
                int i5 = BlockCipher.right;
                block[0] = (char) (BlockCipher.left >>> 16);
                block[1] = (char) BlockCipher.left;
                block[2] = (char) (BlockCipher.right >>> 16);
                block[3] = (char) BlockCipher.right;
                BlockCipher.permute(keys);
                out[BlockCipher.index << 1] = block[0];
                out[(BlockCipher.index << 1) + 1] = block[1];
                out[(BlockCipher.index << 1) + 2] = block[2];
                out[(BlockCipher.index << 1) + 3] = block[3];
                BlockCipher.index += 2;
            }
            result = new String(out, 0, i);
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    static {
        initKeyTable();
        TAG = "ma";
        seqNo = 1;
        int seq = seqNo + 37;
        seqOther = seq % 128;
        int parity = seq % 2;
    }

    static void initKeyTable() {
        keyTable = new int[]{875198822, -18290029, -509602188, -177524306, -1843944479, 923510118, 2041305939, -1567187928, 468354562, -1546018284, -224749080, 435283145, 1721994088, 1078496648, -1627493124, 1761065557, 96991126, -239141837};
    }
}
