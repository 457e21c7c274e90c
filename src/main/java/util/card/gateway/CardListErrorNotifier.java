/*
 * Delivers a card-list failure to the listener of the owning CardListFetchTask. run writes a debug
 * log line made of two strings from decode, then calls onError with the stored CardError. The
 * static phase and cycle counters are rewritten on each run but play no part in the outcome.
 * decode holds StringDecoder.lock for its whole run because it works through StringDecoder's
 * shared index and offset fields.
 */
package util.card.gateway;

import android.text.TextUtils;
import android.view.KeyEvent;

import util.card.codec.text.StringDecoder;
import util.securelog.SecureLogger;

final class CardListErrorNotifier implements Runnable {
    // Opaque counters advanced on every run
    private static int phase = 1;
    private static long key = 7519628052879310146L;
    private static int cycle;
    final CardListFetchTask this$1;
    final CardError error;

    CardListErrorNotifier(CardListFetchTask this$1, CardError error) {
        this.this$1 = this$1;
        this.error = error;
    }

    @Override
    public void run() {
        int i = cycle + 79;
        phase = i % 128;
        int i1 = i % 2;
        SecureLogger.logDebug(decode("", -1 - TextUtils.lastIndexOf("", '0')).intern(),
                decode("", KeyEvent.getDeadChar(0, 0)).intern());
        this.this$1.listener.onError(this.error);
        int i2 = phase + 35;
        cycle = i2 % 128;
        int i3 = i2 % 2;
    }

    // The first four characters of the prepared buffer act as the rolling key
    private static String decode(String str, int h) {
        char[] chars = (char[]) (str != null ? str.toCharArray() : str);
        java.lang.String str2;
        synchronized (StringDecoder.lock) {
            // The prepared buffer comes from StringDecoder.prepareBuffer, using key and the
            // requested length h.
            char[] cArr = StringDecoder.prepareBuffer(key, chars, h);
            StringDecoder.index = 4;
            while (StringDecoder.index < cArr.length) {
                StringDecoder.offset = StringDecoder.index - 4;
                // Each character after the first four is XORed with one of those four, chosen by
                // index % 4, and with its distance from position 4 multiplied by key; the returned
                // string skips the four-character prefix.
                cArr[StringDecoder.index] = (char) ((cArr[StringDecoder.index] ^ cArr[StringDecoder.index % 4]) ^ (StringDecoder.offset * key));
                StringDecoder.index++;
            }
            str2 = new java.lang.String(cArr, 4, cArr.length - 4);
        }
        return str2;
    }
}
