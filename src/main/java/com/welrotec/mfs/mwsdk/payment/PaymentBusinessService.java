/*
 * Gives the payment service that is currently activated.
 */
package com.welrotec.mfs.mwsdk.payment;

import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

public interface PaymentBusinessService {
    PaymentService getActivatedPaymentService();
}
