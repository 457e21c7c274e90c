package util.contactless;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/** Tells a listener that no payment service could take the tap (no activated, default card). */
final class ListenerTask implements Runnable {
    private final PaymentServiceListener listener;

    ListenerTask(PaymentServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onError(ErrorFactory.create(PaymentServiceErrorCode.CARD_NOT_AVAILABLE, "no payment service available"));
        }
    }
}
