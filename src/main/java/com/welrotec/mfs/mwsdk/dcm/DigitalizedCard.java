/*
 * Async card operations: each method hands its result to the given handler instead of returning
 * it, and setDefault completes with Void.
 */
package com.welrotec.mfs.mwsdk.dcm;

import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;

/** A card digitized into this wallet. */
public interface DigitalizedCard {
    void getCardDetails(AbstractAsyncHandler<DigitalizedCardDetails> handler);
    void getCardState(AbstractAsyncHandler<DigitalizedCardStatus> handler);
    void setDefault(PaymentType paymentType, AbstractAsyncHandler<Void> handler);
}
