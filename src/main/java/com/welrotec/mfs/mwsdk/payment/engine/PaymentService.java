package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/** An activated payment: its transaction and the verifier of the card holder. */
public interface PaymentService {
    TransactionContext getTransactionContext();
    Object getCHVerifier(CHVerificationMethod method);
    PaymentServiceListener getPaymentServiceListener();
}
