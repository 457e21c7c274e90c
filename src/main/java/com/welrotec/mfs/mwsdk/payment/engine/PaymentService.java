package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/** An activated payment: its transaction and the verifier of the card holder. */
public interface PaymentService {
    TransactionContext getTransactionContext();
    Object getCHVerifier(CHVerificationMethod method);
    PaymentServiceListener getPaymentServiceListener();
    /** The payment type (channel) of this payment; null until one is selected. */
    PaymentType getType();
}
