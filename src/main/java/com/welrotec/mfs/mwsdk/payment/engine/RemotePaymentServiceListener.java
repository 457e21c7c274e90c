package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/** Listener of a remote (DSRP) payment: the remote payment data is ready, the next transaction is ready. */
public interface RemotePaymentServiceListener extends PaymentServiceListener {
    void onDataReadyForPayment(PaymentService paymentService, TransactionContext transactionContext);

    void onNextTransactionReady(DeactivationStatus deactivationStatus, DigitalizedCardStatus cardStatus, DigitalizedCard card);
}
