/*
 * A Runnable that tells a CHCodeVerifierListener the maximum number of retries has been reached.
 * It first logs a decoded debug message, then calls maxRetryReached. If logging, decoding or the
 * listener throws, run calls ByteChecker.access$7200, logs a second decoded message and returns
 * without rethrowing.
 */
package util.h.xy.verify;

import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

import util.securelog.SecureLogger;
import util.core.text.decode.StringDecoder;

final class MaxRetryTask implements Runnable
{
    private static long key;
    private static int tick;
    private static int index;
    
    final VerifierTask outer;
    final CHCodeVerifierListener listener;
    
    MaxRetryTask(final VerifierTask outer, final CHCodeVerifierListener listener) {
        super();
        this.outer = outer;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        final int n0 = MaxRetryTask.index + 97;
        MaxRetryTask.tick = n0 % 128;
        final int n = n0 % 2;
        try {
            // Logging comes before the listener call, so a failure while decoding or logging skips
            // maxRetryReached entirely and goes to the catch block.
            SecureLogger.logDebug(decodeText("", 1 - KeyEvent.normalizeMetaState(0)).intern(), decodeText("", 1 - (Process.myTid() >> 22)).intern());
            this.listener.maxRetryReached();
        }
        catch (Throwable t) {
            // The caught exception's message is fetched but not used. Only the decoded message is
            // logged.
            ByteChecker.access$7200();
            t.getMessage();
            SecureLogger.logDebug(decodeText("", (ViewConfiguration.getLongPressTimeout() >> 16) + 1).intern(), decodeText("", 1 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
            return;
        }
        final int n1 = MaxRetryTask.tick + 57;
        MaxRetryTask.index = n1 % 128;
        final int n2 = n1 % 2;
    }
    
    // The first four decoded chars act as the key for the rest of the string.
    private static String decodeText(final String s, final int n) {
        final char[] array = (char[])((s != null) ? s.toCharArray() : s);
        // StringDecoder holds shared static scratch fields, so the transform and the loop both run
        // under its lock.
        synchronized (StringDecoder.lock) {
            final char[] transform = StringDecoder.transform(MaxRetryTask.key, array, n);
            StringDecoder.index = 4;
            while (StringDecoder.index < transform.length) {
                StringDecoder.offset = StringDecoder.index - 4;
                // Char i, from 4 onward, is XORed with char i % 4 and with key * (i - 4),
                // truncated to 16 bits. For example, char 5 uses char 1 and key * 1.
                transform[StringDecoder.index] = (char)(transform[StringDecoder.index] ^ transform[StringDecoder.index % 4] ^ MaxRetryTask.key * StringDecoder.offset);
                ++StringDecoder.index;
            }
            // The result is transform.length - 4 chars long and starts after the four leading
            // chars.
            return new String(transform, 4, transform.length - 4);
        }
    }
    
    static {
        // index starts at 1 and tick at 0. run reads index to set tick before the listener call,
        // then reads tick to set index afterwards.
        MaxRetryTask.key = -1413680330973615707L;
        MaxRetryTask.tick = 0;
        MaxRetryTask.index = 1;
    }
}
