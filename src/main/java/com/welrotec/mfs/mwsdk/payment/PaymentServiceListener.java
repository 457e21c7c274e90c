/*
 * Callback contract through which a payment service asks for cardholder verification within a
 * timeout and reports failures as SDK errors typed by payment error codes.
 */
package com.welrotec.mfs.mwsdk.payment;

import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import java.io.UnsupportedEncodingException;

public interface PaymentServiceListener {
   String TRANSACTION_CONTEXT_KEY = "TransactionContext";

   void onAuthenticationRequired(PaymentService paymentService, CHVerificationMethod verificationMethod, long timeout) throws UnsupportedEncodingException;

   void onError(SDKError<PaymentServiceErrorCode> error);
}
