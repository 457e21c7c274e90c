/*
 * Records the first reported error except one ignored code, then on onFinished passes the stored
 * code and message to CardActivationHelper.notifyActivationError, which does the mapping. The
 * ignored code depends on the parity of a counter: it is 63 when the computed value is even and 7
 * when it is odd.
 */
package util.internal.wallet.activation;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.tokens.ErrorListener;

final class SecondErrorListener implements ErrorListener {
    private static int rotationCounterB = 1;
    private static int rotationIndexB;
    final CardActivationHelper helper;
    final PaymentServiceListener listener;
    private boolean hasResult;
    private int resultCode;
    private String resultMessage;
    private Throwable resultError;

    SecondErrorListener(CardActivationHelper helper, PaymentServiceListener listener) {
        this.helper = helper;
        this.listener = listener;
        this.hasResult = false;
        this.resultCode = 0;
        this.resultMessage = "";
        this.resultError = null;
    }

    // Keeps only the first reported error, skipping one specific error code.
    @Override
    public void onError(int errorCode, String message, Throwable t) {
        // Adds 67 to rotationIndexB, and the parity of the result decides how hasResult is read.
        int i = rotationIndexB + 68 - 1;
        rotationCounterB = i % 128;
        if (i % 2 == 0) {
            boolean result = this.hasResult;
            ((SecondErrorListener) null).baseHashCode();
            if (result) {
                return;
            }
        } else if (this.hasResult) {
            return;
        }
        int j = rotationIndexB;
        int next = ((j | 81) << 1) - (j ^ 81);
        int current = next % 128;
        rotationCounterB = current;
        // For example, with rotationIndexB at 0, next is 81, which is odd, so code 7 is ignored
        // and any other code is stored.
        if (next % 2 == 0 ? errorCode != 63 : errorCode != 7) {
            this.hasResult = true;
            this.resultCode = errorCode;
            this.resultMessage = message;
            this.resultError = t;
            int k = (current & 103) + (current | 103);
            rotationIndexB = k % 128;
            if (k % 2 != 0) {
                int trap = 0 / 0;
            }
        }
    }

    @Override
    public void onFinished() {
        int i = rotationCounterB;
        // The expression (i & 109) + (i | 109) equals i + 109.
        int next = (i & 109) + (i | 109);
        rotationIndexB = next % 128;
        if (this.hasResult) {
            int j = (i & 67) + (i | 67);
            rotationIndexB = j % 128;
            if (j % 2 == 0) {
                // Both branches send the same stored code and message, so the counter parity does
                // not change what the listener receives.
                CardActivationHelper.notifyActivationError(this.resultCode, this.resultMessage, this.listener);
            } else {
                CardActivationHelper.notifyActivationError(this.resultCode, this.resultMessage, this.listener);
                int length = ((Object[]) null).length;
            }
        }
        int k = rotationIndexB + 13;
        rotationCounterB = k % 128;
        if (k % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
