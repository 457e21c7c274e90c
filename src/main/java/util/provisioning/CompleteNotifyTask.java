/*
 * Tells the handler's complete listener that push processing has finished, after writing a debug
 * log entry. PushListener.onComplete posts this task through TaskExecutor, and decodeXor produces
 * the log texts.
 */
package util.provisioning;

import android.graphics.Color;
import android.text.TextUtils;

import util.sdk.codec.state.DecodeState;
import util.securelog.SecureLogger;

final class CompleteNotifyTask implements Runnable {
    private static int flowCounter;
    private static int flowState;
    private static long tokenStruct;
    final PushListener listener;

    static {
        tokenStruct = -481809139163806546L;
        flowState = 1;
    }

    CompleteNotifyTask(PushListener pushListener) {
        this.listener = pushListener;
    }

    @Override
    public void run() {
        int n = flowState + 43;
        flowCounter = n % 128;
        n %= 2;
        SecureLogger.logDebug(CompleteNotifyTask.decodeXor("", Color.blue(0) + 48299).intern(), CompleteNotifyTask.decodeXor("", 31218 - TextUtils.lastIndexOf("", '0', 0, 0)).intern());
        ProvisioningHandler.getCompleteListener(this.listener.handler).onComplete();
        n = flowState + 119;
        flowCounter = n % 128;
        n %= 2;
    }

    /**
     * Each char is XORed with position * n and with tokenStruct, both cut to 16 bits, so position
     * 0 is XORed with tokenStruct alone. DecodeState's fields are static and shared, which is why
     * the loop runs under DecodeState.LOCK.
     */
    private static String decodeXor(String string, int n) {
        char[] chars = string != null ? string.toCharArray() : null;
        String result;
        synchronized (DecodeState.LOCK) {
            DecodeState.key = n;
            char[] out = new char[chars.length];
            DecodeState.position = 0;
            while (DecodeState.position < chars.length) {
                out[DecodeState.position] = (char) (chars[DecodeState.position] ^ DecodeState.position * DecodeState.key ^ CompleteNotifyTask.tokenStruct);
                DecodeState.position++;
            }
            result = new String(out);
        }
        return result;
    }
}
