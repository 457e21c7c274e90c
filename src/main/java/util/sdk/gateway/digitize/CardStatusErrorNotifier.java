/*
 * A Runnable that reports a MobileGatewayError to a digitization listener. It first logs a debug
 * line whose tag and text decryptString rebuilds from the static tables, then calls onError with
 * DigitizationManager.access$7700(this$0) and the captured error. The static stepCounter and
 * stepMirror advance modulo 128 on each run and are shared by all instances. decryptString keeps
 * its working values in DecodeState3's static fields under DecodeState3.LOCK, so calls from any
 * thread are serialized.
 */
package util.sdk.gateway.digitize;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import util.securelog.SecureLogger;
import util.sdk.text.decode.DecodeState3;

final class CardStatusErrorNotifier implements Runnable {
    private static int stepCounter;
    private static int stepMirror = 1;
    private static short[] shortTable;
    /**
     * Added to lengthOffset; when the sum is -1, the length is read from the table instead.
     */
    private static int lengthBias = 68;
    /**
     * Added to start to turn it into an index into the tables.
     */
    private static int indexBias = -759214991;
    /**
     * Added to firstChar to give the first output character.
     */
    private static int charBias = 1479212797;
    /**
     * When non-null this table is used; shortTable is read only while byteTable is null.
     */
    private static byte[] byteTable = {};
    final DigitizationManager this$0;
    final MGDigitizationListener val$listener;
    final MobileGatewayError val$error;

    CardStatusErrorNotifier(DigitizationManager manager, MGDigitizationListener listener, MobileGatewayError error) {
        this$0 = manager;
        val$listener = listener;
        val$error = error;
    }

    @Override
    public void run() {
        int step = stepCounter + 107;
        stepMirror = step % 128;
        int parity = step % 2;
        // The arguments come from Android calls with fixed inputs. View.combineMeasuredStates(0,
        // 0) is 0 | 0 = 0, so lengthOffset is -69, and -69 + 68 = -1 selects the path that reads
        // the length from the table. Color.green(0) is 0, so the mask is 0.
        short delta = (short) (TextUtils.getTrimmedLength("") - 31);
        int lengthOffset = -69 - View.combineMeasuredStates(0, 0);
        byte mask = (byte) Color.green(0);
        int start = MotionEvent.axisFromString("") + 759214992;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        String tag = decryptString(delta, lengthOffset, mask, start,
                -1479212722 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern();
        float complexToFloat = TypedValue.complexToFloat(0);
        SecureLogger.logDebug(tag,
                decryptString((short) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 108),
                -69 - TextUtils.indexOf("", ""), (byte) KeyEvent.keyCodeFromString(""),
                759214995 - View.resolveSize(0, 0), -1479212729 - (ViewConfiguration.getFadingEdgeLength() >> 16))
                .intern());
        // The listener hears of the error only after the log line has been written.
        val$listener.onError(DigitizationManager.access$7700(this$0), val$error);
        // With stepCounter 0, step is 107 and stepMirror is 107; nextStep is then 146, so
        // stepCounter becomes 18.
        int nextStep = stepMirror + 39;
        stepCounter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 0) {
            try {
                ((CardStatusErrorNotifier) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Decodes an obfuscated string constant; each character is stored as a delta to the previous one.
    private static String decryptString(short delta, int lengthOffset, byte mask, int start, int firstChar) {
        String result;
        synchronized (DecodeState3.LOCK) {
            StringBuilder builder = new StringBuilder();
            int bias = lengthBias;
            int length = lengthOffset + bias;
            int noAdjust = 0;
            int lengthFromTable;
            // A length of -1 means the first entry of the run holds the length, offset by
            // lengthBias.
            if (length == -1) {
                lengthFromTable = 1;
            } else {
                lengthFromTable = 0;
            }
            if (lengthFromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (bytes[indexBias + start] + bias);
                } else {
                    length = (short) (shortTable[indexBias + start] + bias);
                }
            }
            // A length of zero or less skips the loop and returns an empty builder.
            if (length > 0) {
                // When the length came from the table, the offset starts at indexBias + start +
                // length - 1 and counts down to indexBias + start + 1. The entries after the
                // length entry are therefore read in reverse. Otherwise the offset runs from
                // indexBias + start + length - 2 down to indexBias + start.
                DecodeState3.offset = start + length - 2 + indexBias + (lengthFromTable != 0 ? 1 : noAdjust);
                DecodeState3.current = (char) (firstChar + charBias);
                builder.append(DecodeState3.current);
                DecodeState3.previous = DecodeState3.current;
                DecodeState3.count = 1;
                while (DecodeState3.count < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[DecodeState3.offset--];
                        // Adding to the previous character makes each entry a difference, so the
                        // result depends on every earlier character.
                        DecodeState3.current = (char) (DecodeState3.previous + ((byte) (value + delta) ^ mask));
                    } else {
                        short value = shortTable[DecodeState3.offset--];
                        DecodeState3.current = (char) (DecodeState3.previous + ((short) (value + delta) ^ mask));
                    }
                    builder.append(DecodeState3.current);
                    DecodeState3.previous = DecodeState3.current;
                    DecodeState3.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Calls Object's hashCode through super, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
