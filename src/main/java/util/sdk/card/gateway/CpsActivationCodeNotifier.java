/*
 * Passes an acquired activation code to a listener. run logs a debug line whose tag and message
 * come from decode, then calls onCPSActivationCodeAcquired on the task's listener with the stored
 * card id and activation code bytes as given.
 */
package util.sdk.card.gateway;

import android.graphics.ImageFormat;
import android.view.View;

import util.securelog.SecureLogger;
import util.sdk.text.cipher.DecodeState;

final class CpsActivationCodeNotifier implements Runnable {
    private static long decodeKey = 6436223077155118069L;
    private static int branchState;
    private static int branchCounter = 1;
    final CpsActivationTask task;
    final String cardId;
    final byte[] activationCode;

    CpsActivationCodeNotifier(CpsActivationTask task, String cardId, byte[] activationCode) {
        this.task = task;
        this.cardId = cardId;
        this.activationCode = activationCode;
    }

    @Override
    public void run() {
        int next = branchCounter + 37;
        branchState = next % 128;
        int parity = next % 2;
        SecureLogger.logDebug(decode("", 17317 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                decode("", 11812 - ImageFormat.getBitsPerPixel(0)).intern());
        this.task.listener.onCPSActivationCodeAcquired(this.cardId, this.activationCode);
        int after = branchCounter + 89;
        branchState = after % 128;
        int afterParity = after % 2;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String source, int key) {
        // A null source leaves chars null, so chars.length below throws NullPointerException;
        // callers must pass a non-null string.
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        String decoded;
        synchronized (DecodeState.lock) {
            // The key is kept in DecodeState.key, a shared static, which is why setting it and the
            // loop both sit under DecodeState.lock.
            DecodeState.key = key;
            char[] result = new char[chars.length];
            DecodeState.index = 0;
            while (DecodeState.index < chars.length) {
                // Char i becomes source char i XOR i * key XOR decodeKey, keeping the low 16 bits;
                // at i = 0 the key term drops out, leaving the char XOR the low 16 bits of
                // decodeKey.
                result[DecodeState.index] = (char) (int) (chars[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ decodeKey);
                DecodeState.index++;
            }
            decoded = new String(result);
        }
        return decoded;
    }
}
