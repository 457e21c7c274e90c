/*
 * Contactless payment callbacks added to the common PaymentServiceListener. Only
 * onTransactionInterrupted has a default body, so implementers may leave it out but must implement
 * the other seven methods declared here.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

public interface ContactlessPaymentServiceListener extends PaymentServiceListener {
    void onTransactionStarted();
    void onFirstTapCompleted();
    /**
     * Hands over the payment service and the verification method to use, so the handler can
     * perform that verification on the same service.
     */
    void onAuthenticationRequired(PaymentService paymentService, CHVerificationMethod method, long cvmResetTimeout);
    void onReadyToTap(PaymentService paymentService);
    void onTransactionCompleted(TransactionContext transactionContext);
    void onError(SDKError<PaymentServiceErrorCode> error);
    /**
     * Has the same signature as the QR code and remote listeners, so one implementation can serve
     * all three.
     */
    void onNextTransactionReady(DeactivationStatus deactivationStatus, DigitalizedCardStatus cardStatus, DigitalizedCard card);

    /** The POS link was lost before the transaction ended; retriesLeft taps may still complete it. Optional. */
    default void onTransactionInterrupted(int reason, String message, int retriesLeft) {
    }
}
