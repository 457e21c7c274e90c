package util.contactless;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

/** Run in place of a notification when the SDK has no application context: tells the registered listener. */
final class DefaultListenerTask implements Runnable {
    private final ContactlessPaymentServiceListener listener;

    DefaultListenerTask(ContactlessPaymentServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onError(ErrorFactory.create(PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED,
                    "no application context"));
        }
    }
}
