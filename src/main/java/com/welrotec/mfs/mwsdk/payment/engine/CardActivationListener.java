package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

/** Told of the outcome of activating a card for a payment: ready to tap, or the error. */
public interface CardActivationListener {
    void onReadyToTap(PaymentService paymentService);

    void onError(SDKError<PaymentServiceErrorCode> error);
}
