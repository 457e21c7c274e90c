package util.aid.tlv;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.Map;

import util.sdk.cps.CpsCard;
import util.sdk.cps.CpsService;

/**
 * Reads the details of the card a payment session pays with, with the CVM and dual-tap reset timeouts (seconds)
 * of its profile; a profile without them gives an unsuccessful result.
 */
public final class CardDetailsRequest {
    static final String CVM_RESET_TIMEOUT = "cvmResetTimeout";
    static final String DUAL_TAP_RESET_TIMEOUT = "dualTapResetTimeout";
    /** AsyncResult error code: the card's profile sets no reset timeouts. */
    public static final int ERROR_NO_RESET_TIMEOUTS = 1003;

    private final String tokenizedCardId;

    public CardDetailsRequest(String tokenizedCardId) {
        this.tokenizedCardId = tokenizedCardId;
    }

    public AsyncResult<DigitalizedCardDetails> fetch() {
        Map<String, String> card = tokenizedCardId == null ? null : CpsService.get().card(tokenizedCardId);
        if (card == null) {
            return new AsyncResult<>(CpsCard.ERROR_NO_SUCH_CARD, "no card " + tokenizedCardId, null, null);
        }
        String cvm = card.get(CVM_RESET_TIMEOUT);
        String dualTap = card.get(DUAL_TAP_RESET_TIMEOUT);
        if (cvm == null || dualTap == null) {
            return new AsyncResult<>(ERROR_NO_RESET_TIMEOUTS, "no reset timeouts in the profile of " + tokenizedCardId,
                    null, null);
        }
        return new AsyncResult<>(new DigitalizedCardDetails(card.get("last4"), card.get("expiry"),
                Integer.parseInt(cvm), Integer.parseInt(dualTap)));
    }
}
