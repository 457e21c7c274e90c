/*
 * Records an error reported through ErrorListener, then acts on it when onFinished arrives. Only
 * the first onError is kept. If onFinished comes with no error recorded, a CvmResultRunnable is
 * posted to the handler to restart verification with the type, timeout and listener captured here.
 * If an error was recorded, it goes to the session listener as ErrorResult -103 when a session and
 * listener exist; otherwise the stored code, message and owner.reference go to
 * CardActivationHelper.activate. For the error path, onError must therefore be called before
 * onFinished.
 */
package util.mobile.wallet.payment;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;

import util.mobile.text.cipher.BlockCipherState;
import util.h.xy.activation.CardActivationHelper;
import util.tokens.ErrorListener;
import util.securelog.SecureLogger;
import util.mobile.wallet.result.ErrorResult;

final class CvmResultListener
    implements ErrorListener
{

    /**
     * The four key characters are mixed into decode's rounds: key2 and key3 alter the second char
     * of each pair, and key0 and key1 alter the first.
     */
    private static char key3 = '\ueaea';
    private static char key0 = '\u65ab';
    private static char key1 = '\u613d';
    private static char key2 = '\u4892';

    final PaymentServiceImpl owner;
    final boolean flag;
    final Handler handler;
    final PaymentType type;
    final long timeout;
    final DeviceCVMVerifyListener listener;
    /**
     * This becomes true on the first onError. It blocks later errors and selects the error branch
     * in onFinished.
     */
    private boolean finished;
    private int resultCode;
    private String resultMessage;
    private Throwable resultError;

    CvmResultListener(PaymentServiceImpl paymentservice, boolean flag, Handler handler, PaymentType paymenttype, long l, DeviceCVMVerifyListener devicecvmverifylistener)
    {
        owner = paymentservice;
        this.flag = flag;
        this.handler = handler;
        type = paymenttype;
        timeout = l;
        listener = devicecvmverifylistener;
        finished = false;
        resultCode = 0;
        resultMessage = "";
        resultError = null;
    }

    @Override
    public void onError(int i, String s, Throwable throwable)
    {
        // Later errors are dropped, so the first code, message and throwable win.
        if(finished)
            return;
        finished = true;
        resultCode = i;
        resultMessage = s;
        resultError = throwable;
    }

    @Override
    public void onFinished()
    {
        if (!finished) {
            PaymentServiceImpl.getTag();
            // The retry runs on the handler's thread rather than inside this callback.
            handler.post(new CvmResultRunnable(this));
        } else {
            if (owner.getCvmSession() != null && owner.getCvmSession().getListener() != null) {
                // The code is fixed at -103 whatever resultCode holds; only the stored message is
                // carried through.
                ErrorResult errorresult = new ErrorResult<>(new Integer(-103), resultMessage);
                SecureLogger.logInfo(decode("", Color.blue(0) + 4).intern(),
                        decode("",
                        14 - TextUtils.indexOf("", '0')).intern());
                owner.getCvmSession().getListener().onVerifyError(errorresult);
                // Returning here keeps the activation fallback below from also running.
                return;
            }
            PaymentServiceImpl.getTag();
            CardActivationHelper.activate(resultCode, resultMessage, owner.reference);
        }
    }

    // Decodes an obfuscated string with a 16-round block cipher.
    private static String decode(String s, int length)
    {
        char[] encoded = (char[]) (s != null ? s.toCharArray() : s);
        String decoded;
        synchronized (BlockCipherState.lock) {
            char[] output = new char[encoded.length];
            BlockCipherState.index = 0;
            char[] block = new char[2];
            // Each pass consumes two characters, so the input is expected to have an even length.
            while (BlockCipherState.index < encoded.length) {
                block[0] = encoded[BlockCipherState.index];
                block[1] = encoded[BlockCipherState.index + 1];
                // The sum starts at 58224 and drops by 40503 after each of the 16 rounds. The int
                // results are narrowed to char by the compound subtraction.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + key2 ^ (block[0] >>> 5) + key3;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + key0 ^ (block[1] >>> 5) + key1;
                    sum -= 40503;
                }
                output[BlockCipherState.index] = block[0];
                output[BlockCipherState.index + 1] = block[1];
                BlockCipherState.index += 2;
            }
            // The output is cut to the requested length. The call in onFinished asks for
            // Color.blue(0) + 4 = 4 characters, then 14 - (-1) = 15, because indexOf on an empty
            // string returns -1.
            decoded = new String(output, 0, length);
        }
        return decoded;
    }
}
