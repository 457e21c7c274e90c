package util.sdk.payment.service;

/** A payment service with a session that a reset timer ends (CVM and dual-tap reset timeouts). */
public interface ResettablePaymentService {
    void cancelResetTimer();

    void resetSession();
}
