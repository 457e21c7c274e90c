/*
 * Writes an info log line and then tells the owner's payment service listener, cast to
 * ContactlessPaymentServiceListener, that the owner is ready to tap. Any Throwable raised on the
 * way, including a failed cast, is caught and logged, so nothing escapes to the thread that runs
 * this. decode produces the log text from a static table while holding ArrayCipherState.lock,
 * because its loop index is shared static state.
 */
package util.mobile.wallet.payment;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

import util.mobile.text.cipher.ArrayCipherState;
import util.securelog.SecureLogger;

final class PaymentReadyRunnable
    implements Runnable
{

    /**
     * decode multiplies this by each output position and XORs the product in, so position 0 gets
     * no contribution from it.
     */
    private static long multiplier = -8938104085849674383L;
    private static char[] table = {};

    final PaymentServiceImpl outer;

    PaymentReadyRunnable(PaymentServiceImpl paymentservice)
    {
        outer = paymentservice;
    }

    @Override
    public void run()
    {
        try {
            PaymentServiceImpl.getTag();
            // The cast happens before the null check, and a null result casts without error.
            ContactlessPaymentServiceListener listener = (ContactlessPaymentServiceListener) outer.getPaymentServiceListener();
            String s = decode(4 - TextUtils.getTrimmedLength(""), KeyEvent.keyCodeFromString(""),
                    (char) (10880 - (KeyEvent.getMaxKeyCode() >> 16))).intern();
            // Color.blue(0) is 0, so this length is 13.
            int length = 13 - Color.blue(0);
            long nanos = SystemClock.elapsedRealtimeNanos();
            SecureLogger.logInfo(s,
                    decode(length, 5 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1),
                    (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 61303)).intern());
            // Without a listener, the ready notification is skipped.
            if (listener == null) {
                PaymentServiceImpl.getTag();
            } else {
                listener.onReadyToTap(outer);
            }
        } catch (Throwable throwable) {
            PaymentServiceImpl.getTag();
            throwable.getMessage();
            // Converting 0 quarter-seconds gives 0.0, so its sign term is 0 and the first decode
            // length below is 4.
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            SecureLogger.logInfo(decode((degrees > 0.0 ? 1
                    : degrees == 0.0 ? 0 : -1) + 4, View.MeasureSpec.makeMeasureSpec(0, 0),
                    (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 10880)).intern(),
                    decode(14 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), 17 - View.resolveSize(0, 0),
                    (char) (10868 - (ViewConfiguration.getTapTimeout() >> 16))).intern());
        }
    }

    // Decodes an obfuscated string from the table.
    private static String decode(int length, int offset, char key)
    {
        String decoded;
        synchronized (ArrayCipherState.lock) {
            // The output has exactly length characters. Zero gives an empty string, and the table
            // must hold at least offset + length entries.
            char[] output = new char[length];
            ArrayCipherState.index = 0;
            while (ArrayCipherState.index < length) {
                // The XOR is done in long and then narrowed to char, so only the low 16 bits of
                // index * multiplier and key affect each character.
                output[ArrayCipherState.index] = (char) (int) (table[ArrayCipherState.index + offset] ^ ArrayCipherState.index * multiplier ^ key);
                ArrayCipherState.index++;
            }
            decoded = new String(output);
        }
        return decoded;
    }
}
