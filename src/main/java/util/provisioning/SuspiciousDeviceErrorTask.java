/*
 * Reports a suspicious-device result for one card to the handler's access-token listener, carrying
 * the device status code in the error's extra data. run stops if no listener is set. Otherwise it
 * builds a DEVICE_SUSPICIOUS error whose last argument is a map string holding the formatted code,
 * logs an error entry, and calls onError with the card id. decodeString builds the log texts from
 * the static POSITION or LIST_DEPTH tables under DeltaDecodeState.LOCK.
 */
package util.provisioning;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.provisioning.listener.AccessTokenListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import java.util.HashMap;
import java.util.Map;

import util.sdk.codec.state.DeltaDecodeState;
import util.sdk.service.common.SdkUtils;
import util.sdk.service.constants.ErrorKeys;
import util.securelog.SecureLogger;

final class SuspiciousDeviceErrorTask implements Runnable {
    /**
     * Fallback table for decodeString, read only when POSITION is null.
     */
    private static short[] LIST_DEPTH;
    /**
     * LIST_DEPTH_OFFSET is added to every length and table value in decodeString, while
     * MOVE_TO_FRONT and MTF_INDEX offset the table index and the first char.
     */
    private static int LIST_DEPTH_OFFSET = 68;
    private static int MOVE_TO_FRONT = 85181371;
    private static int MTF_INDEX = 438299546;
    private static byte[] POSITION = new byte[]{};
    private static int enrollToLeft;
    private static int flowState = 1;
    final String cardId;
    final int errorCode;
    final ProvisioningHandler handler;

    SuspiciousDeviceErrorTask(ProvisioningHandler provisioningHandler, int n, String string) {
        this.handler = provisioningHandler;
        this.errorCode = n;
        this.cardId = string;
    }

    @Override
    public void run() {
        int n = enrollToLeft + 101;
        flowState = n % 128;
        if (n % 2 != 0) {
            // With no access-token listener there is nothing to report to, so run ends without an
            // error.
            if (ProvisioningHandler.getAccessTokenListener(this.handler) == null) return;
        } else {
            AccessTokenListener accessTokenListener = ProvisioningHandler.getAccessTokenListener(this.handler);
            // always throws a NullPointerException
            ((SuspiciousDeviceErrorTask) null).superHashCode();
            if (accessTokenListener == null) return;
        }
        Map<String, String> map = new HashMap<>();
        // HashMap.toString renders the single entry as {key=value}, and that text becomes the
        // error's extra data.
        map.put(ErrorKeys.KEY_DEVICE_STATUS, SdkUtils.formatCode(this.errorCode));
        ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS, 0, -1, null, null, null, map.toString());
        ProvisioningHandler.checkpoint();
        short s1 = (short) (40 - (ViewConfiguration.getScrollBarSize() >> 8));
        // makeMeasureSpec(0, 0) is 0, so n1 is -69; in decodeString, n + 68 is then -1, and the
        // length is read from the table.
        int n1 = -69 - View.MeasureSpec.makeMeasureSpec(0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        // getPackedPositionChild(0L) is -1 for a group position, so the fourth argument is
        // -85181371, and MOVE_TO_FRONT + n2 points at table entry 0.
        String tag = decodeString(s1, n1, (byte) (1 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1))), ExpandableListView.getPackedPositionChild(0L) - 85181370, TextUtils.indexOf("", "") - 438299470).intern();
        short s2 = (short) (39 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
        int n2 = TextUtils.getTrimmedLength("") - 69;
        byte by = (byte) Color.blue(0);
        int n3 = (android.os.Process.getThreadPriority(0) + 20 >> 6) - 85181367;
        float minVolume = AudioTrack.getMinVolume();
        SecureLogger.logError(tag, decodeString(s2, n2, by, n3, -438299466 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))).intern());
        // The listener is fetched again here instead of being reused from the check at the start
        // of run.
        ProvisioningHandler.getAccessTokenListener(this.handler).onError(this.cardId, provisioningServiceError);
        n = enrollToLeft + 119;
        flowState = n % 128;
        n %= 2;
    }

    /**
     * Builds a string from running deltas: the first char is n3 + MTF_INDEX, and each following
     * char adds (table value + s) XOR by to the previous char, reading the table backwards. When n
     * + LIST_DEPTH_OFFSET is -1, the length comes from the table entry at MOVE_TO_FRONT + n2
     * instead, and the walk starts one entry further on.
     */
    private static String decodeString(short s, int n, byte by, int n2, int n3) {
        String result;
        synchronized (DeltaDecodeState.LOCK) {
            StringBuilder builder = new StringBuilder();
            int offset = LIST_DEPTH_OFFSET;
            int length = n + offset;
            int fromTable = length == -1 ? 1 : 0;
            if (fromTable != 0) {
                byte[] table = POSITION;
                if (table != null) {
                    length = (byte) (table[MOVE_TO_FRONT + n2] + offset);
                } else {
                    length = (short) (LIST_DEPTH[MOVE_TO_FRONT + n2] + offset);
                }
            }
            // A length of 0 or less skips the walk and returns an empty string.
            if (length > 0) {
                // The walk starts at the last entry of the span and moves down. For example, with
                // MOVE_TO_FRONT + n2 = 0 and length 5 read from the table, index starts at 0 + 5 -
                // 2 + 1 = 4 and reads entries 4, 3, 2 and 1 for the four chars after the first.
                DeltaDecodeState.index = n2 + length - 2 + MOVE_TO_FRONT + (fromTable != 0 ? 1 : 0);
                DeltaDecodeState.current = (char) (n3 + MTF_INDEX);
                builder.append(DeltaDecodeState.current);
                DeltaDecodeState.previous = DeltaDecodeState.current;
                DeltaDecodeState.count = 1;
                while (DeltaDecodeState.count < length) {
                    byte[] table = POSITION;
                    if (table != null) {
                        byte value = table[DeltaDecodeState.index--];
                        // Casting value + s back to byte wraps it into -128..127 before the XOR;
                        // for example, value 120 with s = 40 gives 160, which wraps to -96.
                        DeltaDecodeState.current = (char) (DeltaDecodeState.previous + ((byte) (value + s) ^ by));
                    } else {
                        short value = LIST_DEPTH[DeltaDecodeState.index--];
                        DeltaDecodeState.current = (char) (DeltaDecodeState.previous + ((short) (value + s) ^ by));
                    }
                    builder.append(DeltaDecodeState.current);
                    DeltaDecodeState.previous = DeltaDecodeState.current;
                    DeltaDecodeState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
