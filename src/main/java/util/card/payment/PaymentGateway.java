package util.card.payment;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import util.aid.tlv.PaymentService;
import util.contactless.ListenerHolder;
import util.sdk.cps.CpsService;
import util.sdk.internal.payment.DefaultPaymentBusinessService;

/** The wallet's cards and payments, over the SDK's provisioning service and payment business service. */
public final class PaymentGateway implements PaymentService {
    private static final PaymentGateway INSTANCE = new PaymentGateway();

    private PaymentGateway() {
    }

    public static PaymentGateway getInstance() {
        return INSTANCE;
    }

    /** The tokenized card ids of the wallet, as the server has them now. */
    public AsyncResult<String[]> fetchCards() throws IOException {
        List<String> ids = CpsService.get().syncCards();
        return new AsyncResult<>(ids.toArray(new String[0]));
    }

    /** Activates the payment service of the default card of this type. */
    @Override
    public AsyncResult<Void> processPayment(PaymentType paymentType) {
        DefaultPaymentBusinessService business = DefaultPaymentBusinessService.getInstance();
        business.startPaymentService(paymentType, ListenerHolder.instance.getListener());
        if (business.getActivatedPaymentService() == null) {
            return new AsyncResult<>(PaymentServiceErrorCode.NO_DEFAULT_CARD.ordinal(), "no payable default card", null, null);
        }
        return new AsyncResult<>((Void) null);
    }

    /** The tokenized card id the next payment of this type would use. */
    public AsyncResult<String> processPaymentToken(PaymentType paymentType) {
        String tokenId = DefaultPaymentBusinessService.getInstance().getPayableDefaultCard(paymentType);
        if (tokenId == null) {
            return new AsyncResult<>(PaymentServiceErrorCode.NO_DEFAULT_CARD.ordinal(), "no payable default card", null, null);
        }
        return new AsyncResult<>(tokenId);
    }

    /** The tokenized card id of a digital card id. */
    public AsyncResult<String> resolve(String digitalCardId) {
        String tokenId = CpsService.get().tokenIdOfDigitalCard(digitalCardId);
        return tokenId == null ? notFound(digitalCardId) : new AsyncResult<>(tokenId);
    }

    /** The digital card id of a tokenized card id. */
    public AsyncResult<String> lookup(String tokenizedCardId) {
        Map<String, String> card = CpsService.get().card(tokenizedCardId);
        String digitalCardId = card == null ? null : card.get("digitalCardId");
        return digitalCardId == null ? notFound(tokenizedCardId) : new AsyncResult<>(digitalCardId);
    }

    private static AsyncResult<String> notFound(String id) {
        return new AsyncResult<>(PaymentServiceErrorCode.CARD_NOT_AVAILABLE.ordinal(), "no such card: " + id, null, null);
    }
}
