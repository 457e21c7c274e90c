package util.card.gateway;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TransactionHistoryListener;

import util.card.strings.cipher.CipherState;
import util.securelog.SecureLogger;

final class HistoryErrorTask implements Runnable {
    // Opaque branch state shared by the methods of this class.
    private static int flowMirror;
    private static int flowCounter = 1;
    // Pair substitution table and its row width used by decode.
    private static char[] table = {};
    private static char tableWidth = '\u0004';

    private final MobileGatewayError error;
    private final TransactionHistoryListener listener;
    private final String message;

    HistoryErrorTask(TransactionHistoryManager manager, TransactionHistoryListener listener, String str, MobileGatewayError mobileGatewayError) {
        this.error = mobileGatewayError;
        this.listener = listener;
        this.message = str;
    }

    @Override
    public void run() {
        int step = flowCounter + 107;
        flowMirror = step % 128;
        int parity = step % 2;
        String intern = decode((byte) (62 - ExpandableListView.getPackedPositionType(0L)), "",
                4 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern();
        byte messageShift = (byte) (77 - View.MeasureSpec.makeMeasureSpec(0, 0));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        SecureLogger.logDebug(intern,
                decode(messageShift, "",
                13 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern());
        this.listener.onError(this.message, this.error);
        int next = flowMirror + 93;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 91 : 60) != 60) {
            try {
                ((HistoryErrorTask) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Decodes an obfuscated string: character pairs are substituted through the table, then every char is xored.
    private static String decode(byte shift, String source, int length) {
        char[] input = source != null ? source.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            char[] alphabet = table;
            char width = tableWidth;
            char[] output = new char[length];
            int pairEnd;
            if (length % 2 != 0) {
                pairEnd = length - 1;
                output[pairEnd] = (char) (input[pairEnd] - shift);
            } else {
                pairEnd = length;
            }
            int position = 0;
            if (pairEnd > 1) {
                CipherState.index = 0;
                while (CipherState.index < pairEnd) {
                    CipherState.first = input[CipherState.index];
                    CipherState.second = input[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        output[CipherState.index] = (char) (CipherState.first - shift);
                        output[CipherState.index + 1] = (char) (CipherState.second - shift);
                    } else {
                        CipherState.firstRow = CipherState.first / width;
                        CipherState.firstColumn = CipherState.first % width;
                        CipherState.secondRow = CipherState.second / width;
                        CipherState.secondColumn = CipherState.second % width;
                        if (CipherState.firstColumn == CipherState.secondColumn) {
                            CipherState.firstRow = (CipherState.firstRow + width - 1) % width;
                            CipherState.secondRow = (CipherState.secondRow + width - 1) % width;
                            int firstIndex = CipherState.firstRow * width + CipherState.firstColumn;
                            int secondIndex = CipherState.secondRow * width + CipherState.secondColumn;
                            output[CipherState.index] = alphabet[firstIndex];
                            output[CipherState.index + 1] = alphabet[secondIndex];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstColumn = (CipherState.firstColumn + width - 1) % width;
                            CipherState.secondColumn = (CipherState.secondColumn + width - 1) % width;
                            int firstIndex = CipherState.firstRow * width + CipherState.firstColumn;
                            int secondIndex = CipherState.secondRow * width + CipherState.secondColumn;
                            output[CipherState.index] = alphabet[firstIndex];
                            output[CipherState.index + 1] = alphabet[secondIndex];
                        } else {
                            int firstIndex = CipherState.firstRow * width + CipherState.secondColumn;
                            int secondIndex = CipherState.secondRow * width + CipherState.firstColumn;
                            output[CipherState.index] = alphabet[firstIndex];
                            output[CipherState.index + 1] = alphabet[secondIndex];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            for (; position < length; position++) {
                output[position] ^= 0x359a;
            }
            result = new String(output);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
