/*
 * Collects errors reported through ErrorListener, keeping only the first one, and on onFinished
 * turns the stored code into a PaymentServiceErrorCode sent to the PaymentServiceListener through
 * PaymentListenerDispatcher. Codes 1, 2 and 3 map to card activation failed, unsupported card type
 * and operation not allowed. Any other code, or no error at all, sends nothing. Code 2 also calls
 * CardActivationHelper.access$7200 before notifying.
 */
package util.internal.wallet.activation;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.contactless.PaymentListenerDispatcher;
import util.tokens.ErrorListener;

final class FirstErrorListener implements ErrorListener {
    private static int rotationCounterA;
    private static int rotationIndexA = 1;
    final CardActivationHelper helper;
    final PaymentServiceListener listener;
    private boolean hasResult;
    private int resultCode;
    private String resultMessage;
    private Throwable resultError;

    FirstErrorListener(CardActivationHelper helper, PaymentServiceListener listener) {
        this.helper = helper;
        this.listener = listener;
        this.hasResult = false;
        this.resultCode = 0;
        this.resultMessage = "";
        this.resultError = null;
    }

    // Keeps only the first reported error.
    @Override
    public void onError(int errorCode, String message, Throwable t) {
        // Adds 53, so with rotationIndexA at 1 the counter becomes 54.
        int i = rotationIndexA + 54 - 1;
        int next = i % 128;
        rotationCounterA = next;
        // Once a result is held, every later error is dropped, so the first one reported is the
        // one delivered.
        if (this.hasResult) {
            // The expression (next & 101) + (next | 101) equals next + 101.
            int j = (next & 101) + (next | 101);
            rotationIndexA = j % 128;
            if (j % 2 == 0) {
                ((FirstErrorListener) null).baseHashCode();
            }
            return;
        }
        this.hasResult = true;
        this.resultCode = errorCode;
        this.resultMessage = message;
        this.resultError = t;
    }

    @Override
    public void onFinished() {
        int i = rotationCounterA;
        // The expression ((i | 111) << 1) - (i ^ 111) equals i + 111.
        int next = ((i | 111) << 1) - (i ^ 111);
        rotationIndexA = next % 128;
        boolean handle;
        if (next % 2 == 0) {
            boolean result = this.hasResult;
            ((FirstErrorListener) null).baseHashCode();
            handle = result;
        } else {
            handle = this.hasResult;
        }
        if (handle) {
            // Only the stored code and message are forwarded; the stored Throwable is not passed
            // on.
            switch (this.resultCode) {
                case 1:
                    PaymentListenerDispatcher.notifyError(this.listener, PaymentServiceErrorCode.CARD_ACTIVATION_FAILED, this.resultMessage);
                    break;
                case 2:
                    CardActivationHelper.access$7200();
                    PaymentListenerDispatcher.notifyError(this.listener, PaymentServiceErrorCode.UNSUPPORTED_CARD_TYPE, this.resultMessage);
                    break;
                case 3: {
                    PaymentListenerDispatcher.notifyError(this.listener, PaymentServiceErrorCode.OPERATION_NOT_ALLOWED, this.resultMessage);
                    int k = rotationCounterA + 62 - 1;
                    rotationIndexA = k % 128;
                    break;
                }
            }
        }
        int j = rotationIndexA + 73;
        rotationCounterA = j % 128;
        if (j % 2 != 0) {
            ((FirstErrorListener) null).baseHashCode();
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
