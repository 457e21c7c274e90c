package com.welrotec.mfs.mwsdk.payment;

import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

/** Told while a card-holder verification holds (seconds left) and when it runs out. */
public interface CVMResetTimeoutListener {
    void onCredentialsTimeoutCountDown(int secondsLeft);

    void onCredentialsTimeout(PaymentService paymentService, CHVerificationMethod method, long timeoutMillis);
}
