/*
 * Reports an invalid-length mobile PIN during card activation. run builds a
 * CARD_ACTIVATION_MOBILE_PIN_INVALID_LENGTH error, writes a debug log entry, and passes the error
 * to the error listener of the handler reached through the callback. The message and log texts
 * come from decodeString, which uses StringDecoder's shared static fields under its lock.
 */
package util.provisioning;

import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import util.sdk.codec.state.StringDecoder;
import util.securelog.SecureLogger;

final class ActivationErrorTask implements Runnable {
    private static long PIN_TYPE = 3226574337183321488L;
    private static int enrollToLeft = 0;
    private static int flowState = 1;
    final ResponseCallback callback;

    ActivationErrorTask(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public void run() {
        ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.CARD_ACTIVATION_MOBILE_PIN_INVALID_LENGTH, 0, 0, null, ActivationErrorTask.decodeString("", View.resolveSize(0, 0)).intern(), null);
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        SecureLogger.logDebug(ActivationErrorTask.decodeString("", (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)) + 1).intern(), ActivationErrorTask.decodeString("", Color.red(0)).intern());
        // ResponseCallback posts this task after wiping its byte arrays, so the listener is called
        // from the executor rather than from onResponse.
        ProvisioningHandler.getErrorListener(this.callback.handler).onError(provisioningServiceError);
        int n = flowState + 13;
        enrollToLeft = n % 128;
        n %= 2;
    }

    /**
     * After StringDecoder.decodeChars, each char from index 4 on is XORed with one of the first
     * four chars (index % 4) and with (index - 4) * PIN_TYPE cut to 16 bits. For example, index 6
     * uses decoded[2] and 2 * PIN_TYPE. The first four chars serve only as key and are dropped
     * from the result.
     */
    private static String decodeString(String string, int n) {
        char[] chars = string != null ? string.toCharArray() : null;
        String result;
        synchronized (StringDecoder.LOCK) {
            char[] decoded = StringDecoder.decodeChars(ActivationErrorTask.PIN_TYPE, chars, n);
            StringDecoder.index = 4;
            while (StringDecoder.index < decoded.length) {
                StringDecoder.step = StringDecoder.index - 4;
                decoded[StringDecoder.index] = (char) (decoded[StringDecoder.index] ^ decoded[StringDecoder.index % 4] ^ StringDecoder.step * ActivationErrorTask.PIN_TYPE);
                StringDecoder.index++;
            }
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }
}
