package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/** Listener of a QR code payment: the QR data is ready, the next transaction is ready. */
public interface QRCodePaymentServiceListener extends PaymentServiceListener {
    void onDataReadyForPayment(PaymentService paymentService, TransactionContext transactionContext);

    void onNextTransactionReady(DeactivationStatus deactivationStatus, DigitalizedCardStatus cardStatus, DigitalizedCard card);
}
