/*
 * Answers the DigitalizedCard calls for one token id from the card map that CpsService keeps in
 * memory. Each lookup runs at once on the calling thread, and the handler gets the result later on
 * the main thread through CpsService.onMain. The card must have been synced into that map first,
 * or the calls report ERROR_NO_SUCH_CARD.
 */
package util.sdk.cps;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

/** A card the provisioning server delivered to this wallet, by its tokenized card id. */
public final class CpsCard implements DigitalizedCard {
    /** AsyncResult error code: the wallet holds no card with this id. */
    public static final int ERROR_NO_SUCH_CARD = 1002;

    private final CpsService service;
    private final String tokenId;

    public CpsCard(CpsService service, String tokenId) {
        this.service = service;
        this.tokenId = tokenId;
    }

    @Override
    public void getCardDetails(AbstractAsyncHandler<DigitalizedCardDetails> handler) {
        // The details are read now, not when the handler runs, so the handler sees the card as it
        // was at the time of the call.
        DigitalizedCardDetails details = service.details(tokenId);
        service.onMain(() -> handler.onComplete(details != null ? new AsyncResult<>(details)
                : new AsyncResult<>(ERROR_NO_SUCH_CARD, "no card " + tokenId, null, null)));
    }

    @Override
    public void getCardState(AbstractAsyncHandler<DigitalizedCardStatus> handler) {
        // This never reports an error: CpsService.status returns an UNKNOWN state with 0 payments
        // left for a card it does not hold.
        DigitalizedCardStatus status = service.status(tokenId);
        service.onMain(() -> handler.onComplete(new AsyncResult<>(status)));
    }

    @Override
    public void setDefault(PaymentType paymentType, AbstractAsyncHandler<Void> handler) {
        // Only a card that is in the synced map can become the default; otherwise nothing is
        // stored and the handler gets the error result.
        if (service.card(tokenId) == null) {
            service.onMain(() -> handler.onComplete(new AsyncResult<>(ERROR_NO_SUCH_CARD, "no card " + tokenId, null, null)));
            return;
        }
        service.setDefault(paymentType, tokenId);
        service.onMain(() -> handler.onComplete(new AsyncResult<>((Void) null)));
    }
}
