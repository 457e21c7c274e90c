/*
 * Runs for a CardLifecycleTask whose delete succeeded. It logs two debug strings that decode
 * builds from the static table, then hands the task's value to the task's listener through
 * onSuccess.
 */
package util.card.gateway;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.card.codec.text.ArrayCipherState;
import util.securelog.SecureLogger;

final class CardDeleteSuccessNotifier implements Runnable {
    // Opaque counters advanced on every run
    private static int phase = 1;
    private static int cycle;
    /**
     * The task whose listener and value run uses.
     */
    final CardLifecycleTask this$1;

    CardDeleteSuccessNotifier(CardLifecycleTask this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        int i = phase + 87;
        cycle = i % 128;
        int i1 = i % 2;
        float maxVolume = AudioTrack.getMaxVolume();
        // The first string's length is the sign of the maximum volume plus 3, which gives 4 for a
        // positive volume.
        int i2 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3;
        int i3 = -1 - android.os.Process.getGidForName("");
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        SecureLogger.logDebug(decode(i2, i3,
                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 4935)).intern(),
                decode(ImageFormat.getBitsPerPixel(0) + 17, 52 - AndroidCharacter.getMirror('0'),
                (char) TextUtils.indexOf("", "", 0)).intern());
        // The listener is told only after both log strings have been built and logged.
        this.this$1.listener.onSuccess(this.this$1.value);
        int i4 = cycle + 17;
        phase = i4 % 128;
        int i5 = i4 % 2;
    }

    private static long key = -3635201574592041150L;

    private static char[] table = {};

    // XORs a slice of the table with a position-dependent key stream
    private static String decode(int i, int offset, char c) {
        String str;
        // The loop counter lives in the shared static ArrayCipherState.index, so concurrent
        // decodes must hold the same lock or they would advance each other's index.
        synchronized (ArrayCipherState.lock) {
            char[] cArr = new char[i];
            char[] cArr2 = table;
            long j = key;
            char c2 = c;
            ArrayCipherState.index = 0;
            while (ArrayCipherState.index < i) {
                // Character n is table[offset + n] XOR (n * key XOR c), cut to 16 bits. For n = 0
                // the product is 0, so the first character is table[offset] ^ c.
                cArr[ArrayCipherState.index] = (char) (cArr2[ArrayCipherState.index + offset] ^ ((ArrayCipherState.index * j) ^ c2));
                ArrayCipherState.index++;
            }
            str = new String(cArr);
        }
        return str;
    }
}
