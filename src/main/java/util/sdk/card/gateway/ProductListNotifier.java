/*
 * Delivers a product list to a ProductListener. run logs a debug line, with tag and message both
 * produced by decode. It then passes the stored list, as given, to onSuccess on the listener held
 * by the originating ProductLookupTask.
 */
package util.sdk.card.gateway;

import android.graphics.PointF;
import android.view.KeyEvent;

import java.util.List;

import util.securelog.SecureLogger;
import util.sdk.text.cipher.StringDecoder;

final class ProductListNotifier implements Runnable {
    private static int branchState = 1;
    private static long decodeKey = -5575918062164357524L;
    private static int branchCounter;
    final ProductLookupTask task;
    final List products;

    ProductListNotifier(ProductLookupTask task, List products) {
        this.task = task;
        this.products = products;
    }

    @Override
    public void run() {
        int next = branchCounter + 95;
        branchState = next % 128;
        int parity = next % 2;
        String tag = CardEnrollmentServiceImpl.TAG;
        String logTag = decode("",
                -1 - (byte) KeyEvent.getModifierMetaStateMask()).intern();
        float length = PointF.length(0.0F, 0.0F);
        SecureLogger.logDebug(logTag,
                decode("",
                length > 0.0F ? 1 : length == 0.0F ? 0 : -1).intern());
        this.task.listener.onSuccess(this.products);
        int after = branchCounter + 115;
        branchState = after % 128;
        int afterParity = after % 2;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String source, int key) {
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        String decoded;
        synchronized (StringDecoder.lock) {
            // StringDecoder.prepare builds the working array from the source, the per-call key and
            // decodeKey. Its first four chars then serve as a repeating key block for the rest.
            char[] result = StringDecoder.prepare(decodeKey, chars, key);
            StringDecoder.index = 4;
            while (StringDecoder.index < result.length) {
                StringDecoder.offset = StringDecoder.index - 4;
                // For index 6, offset is 2, so the char is XORed with result[2] and with 2 *
                // decodeKey, keeping the low 16 bits.
                result[StringDecoder.index] = (char) (int) (result[StringDecoder.index] ^ result[StringDecoder.index % 4]
                        ^ StringDecoder.offset * decodeKey);
                StringDecoder.index++;
            }
            // The four key chars are left out of the returned String, so prepare must return at
            // least four chars or the String constructor throws.
            decoded = new String(result, 4, result.length - 4);
        }
        return decoded;
    }
}
