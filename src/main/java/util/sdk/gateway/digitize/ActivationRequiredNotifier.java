/*
 * A Runnable holding a listener and two DigitizationManager references. When run, it tells the
 * listener that activation is required, passing val$manager, then logs a debug line whose tag and
 * text come from decryptString. It ends by calling onComplete with
 * DigitizationManager.access$7700(this$0). The static stepCounter and stepMirror counters advance
 * modulo 128 on each run and are shared by all instances.
 */
package util.sdk.gateway.digitize;

import android.graphics.Color;
import android.graphics.PointF;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import util.securelog.SecureLogger;
import util.sdk.text.decode.DecodeState;

final class ActivationRequiredNotifier implements Runnable {
    private static int stepMirror = 1;
    private static long xorKey = 855722446891172846L;
    private static int stepCounter;
    final DigitizationManager this$0;
    final MGDigitizationListener val$listener;
    final DigitizationManager val$manager;

    ActivationRequiredNotifier(DigitizationManager owner, MGDigitizationListener listener, DigitizationManager manager) {
        this$0 = owner;
        val$listener = listener;
        val$manager = manager;
    }

    @Override
    public void run() {
        // Worked example: with stepCounter 0, step is 33 and stepMirror becomes 33.
        int step = stepCounter + 33;
        stepMirror = step % 128;
        int parity = step % 2;
        // The listener is told about activation before the log line and before onComplete.
        val$listener.onActivationRequired(val$manager);
        String tag = decryptString("", Color.red(0) + 33287).intern();
        float length = PointF.length(0.0F, 0.0F);
        SecureLogger.logDebug(tag,
                decryptString("",
                41443 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern());
        val$listener.onComplete(DigitizationManager.access$7700(this$0));
        // Continuing the example: 33 + 119 = 152, so stepCounter becomes 152 % 128 = 24 for the
        // next run.
        int nextStep = stepMirror + 119;
        stepCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    // Decodes an obfuscated string constant.
    private static String decryptString(String str, int key) {
        // Each output char is the input char XOR (index * key) XOR xorKey, narrowed to 16 bits.
        // The lock is needed because the index and key live in shared static DecodeState fields. A
        // null str throws NullPointerException at the array length.
        char[] charArray = str == null ? null : str.toCharArray();
        String result;
        synchronized (DecodeState.LOCK) {
            DecodeState.key = key;
            char[] decoded = new char[charArray.length];
            DecodeState.index = 0;
            while (DecodeState.index < charArray.length) {
                decoded[DecodeState.index] = (char) (int) (charArray[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ xorKey);
                DecodeState.index++;
            }
            result = new String(decoded);
        }
        return result;
    }
}
