package util.sdk.internal.payment;

import com.welrotec.mfs.mwsdk.payment.PaymentBusinessService;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

public final class DefaultPaymentBusinessService implements PaymentBusinessService {
    private static final DefaultPaymentBusinessService INSTANCE = new DefaultPaymentBusinessService();

    private DefaultPaymentBusinessService() {
    }

    public static DefaultPaymentBusinessService getInstance() {
        return INSTANCE;
    }

    @Override
    public PaymentService getActivatedPaymentService() {
        throw new UnsupportedOperationException("[hce]");
    }
}
