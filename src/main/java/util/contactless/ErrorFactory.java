package util.contactless;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import util.h.xy.activation.Bootstrap;
import util.sdk.internal.payment.DefaultPaymentBusinessService;

/**
 * Builds the SDK errors of the contactless engine and keeps the error state of the running transaction: its
 * session token and the POS interruptions seen.
 */
public final class ErrorFactory {
    public static final ErrorFactory INSTANCE = new ErrorFactory();
    /** The POS interruptions of the transaction (link lost before it ended). */
    public static final InterruptState interruptState = new InterruptState();

    private String token;

    private ErrorFactory() {
    }

    public static SDKError<PaymentServiceErrorCode> create(PaymentServiceErrorCode code, String message) {
        return new SDKError<>(code, message);
    }

    public static SDKError<PaymentServiceErrorCode> createError(PaymentServiceErrorCode code, String message) {
        return create(code, message);
    }

    /** The error of a status the engine mapped from the card's answer (ContactlessResponseHandler) or a check. */
    public static SDKError<PaymentServiceErrorCode> createFromStatus(int status) {
        PaymentServiceErrorCode code;
        switch (status) {
            case 807: // 6985: conditions of use not satisfied
                code = PaymentServiceErrorCode.PAYMENT_WRONG_STATE;
                break;
            case 806: // 6A82: application not found
                code = PaymentServiceErrorCode.CARD_NOT_AVAILABLE;
                break;
            case 801: // 6D00: instruction not supported
            case 803: // 6E00: class not supported
                code = PaymentServiceErrorCode.ERROR_FUNCTION_NOT_SUPPORTED;
                break;
            default:
                code = PaymentServiceErrorCode.INTERNAL_ERROR;
        }
        return create(code, "payment status " + status);
    }

    /** Reports an error of the engine to the registered contactless listener. */
    public static void report(PaymentServiceErrorCode code, String message) {
        PaymentListenerDispatcher.notifyError(ListenerHolder.instance.getListener(), code, message);
    }

    /** Activates the payment service of the default card of this type for a tap. */
    public static void startPaymentService(PaymentType type, PaymentServiceListener listener) {
        DefaultPaymentBusinessService.getInstance().startPaymentService(type, listener);
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    public synchronized void clear() {
        token = null;
        interruptState.setInterrupted(false);
    }

    /** The transaction ended (reported to the listener): a new interruption budget for the next one. */
    public synchronized void refresh() {
        if (interruptState.isInterrupted()) {
            interruptState.setInterrupted(false);
            Bootstrap.setInterruptCount(Bootstrap.getRetryLimit());
        }
    }

    public static final class InterruptState {
        private boolean interrupted;
        private int count;
        private int reason;

        public synchronized void setInterrupted(boolean interrupted) {
            this.interrupted = interrupted;
        }

        public synchronized boolean isInterrupted() {
            return interrupted;
        }

        /** Records one more interruption after the stored ones, with the deactivation reason of the link. */
        public synchronized void update(int storedCount, int reason) {
            this.count = storedCount + 1;
            this.reason = reason;
        }
    }
}
