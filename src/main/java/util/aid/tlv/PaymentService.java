package util.aid.tlv;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

/** The service that activates a payment with the wallet's default card of a payment type. */
public interface PaymentService {
    AsyncResult<Void> processPayment(PaymentType paymentType);
}
