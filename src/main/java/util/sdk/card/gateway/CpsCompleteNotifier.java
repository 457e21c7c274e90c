/*
 * Reports that CPS activation finished for a card. run writes a debug log line, with its tag and
 * text from decode, and then calls onComplete on the task's listener with the stored card id.
 * decode XORs each char with its index times a key and with decodeKey, holding DecodeState.lock
 * while it works.
 */
package util.sdk.card.gateway;

import android.os.SystemClock;

import util.securelog.SecureLogger;
import util.sdk.text.cipher.DecodeState;

final class CpsCompleteNotifier implements Runnable {
    private static long decodeKey = 5397858747315820740L;
    private static int branchCounter;
    private static int branchState = 1;
    final CpsActivationTask task;
    final String cardId;

    CpsCompleteNotifier(CpsActivationTask task, String cardId) {
        this.task = task;
        this.cardId = cardId;
    }

    @Override
    public void run() {
        int next = branchCounter + 107;
        branchState = next % 128;
        int parity = next % 2;
        String logTag = decode("", 62401 - (android.os.Process.myPid() >> 22)).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SecureLogger.logDebug(logTag,
                decode("", 37040 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern());
        this.task.listener.onComplete(this.cardId);
        // Unlike the entry step, this one writes branchCounter from branchState. Starting from 0,
        // run sets branchState to 107 and then branchCounter to (107 + 61) % 128 = 40, so the next
        // run starts from 40.
        int after = branchState + 61;
        branchCounter = after % 128;
        int afterParity = after % 2;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String source, int key) {
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        String decoded;
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            char[] result = new char[chars.length];
            DecodeState.index = 0;
            while (DecodeState.index < chars.length) {
                result[DecodeState.index] = (char) (int) (chars[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ decodeKey);
                DecodeState.index++;
            }
            decoded = new String(result);
        }
        return decoded;
    }
}
