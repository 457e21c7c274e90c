package com.welrotec.mfs.mwsdk.payment;

/** Payment behaviour settings of the SDK, read by the contactless engine. */
public final class PaymentSettings {
    // The SDK defaults: a PURE refund still ends with GENERATE AC; a POS disconnect deactivates the payment.
    private static final boolean pureRefundCompletionWithoutGenAC = false;
    private static final int disableDeactivationOnPosDisconnect = 0;

    private PaymentSettings() {
    }

    /** A PURE refund completes the transaction without a GENERATE AC. */
    public static boolean isPURERefundTransactionCompletionWithoutGenAC() {
        return pureRefundCompletionWithoutGenAC;
    }

    /** 0: the payment is deactivated when the POS disconnects; otherwise it stays active. */
    public static int getDisableDeactivationOnPosDisconnect() {
        return disableDeactivationOnPosDisconnect;
    }
}
