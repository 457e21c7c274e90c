package util.card.payment;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.model.EnrollmentStatus;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import util.aid.tlv.Mode;
import util.sdk.cps.CpsService;

/** The profiles of the wallet's digitized cards, as the provisioning service holds them. */
public final class ProfileNames {
    /** AsyncResult error code: no card of the wallet has this id. */
    public static final int ERROR_INVALID_CARD_ID = 2001;
    /** AsyncResult error code: the wallet is not enrolled with the provisioning server. */
    public static final int ERROR_NOT_ENROLLED = 1011;
    /** Profile key of the card's access token. */
    public static final String KEY_ACCESS_TOKEN = "accessToken";

    private ProfileNames() {
    }

    /**
     * The profile of a card (by digital or tokenized card id) as JSON: its attributes, with walletId and tokenId.
     */
    public static AsyncResult<String> fetchProfile(String cardId) {
        CpsService service = CpsService.get();
        if (service.isEnrolled() != EnrollmentStatus.ENROLLMENT_COMPLETE) {
            return new AsyncResult<>(ERROR_NOT_ENROLLED, "wallet not enrolled", null, null);
        }
        String tokenId = service.card(cardId) != null ? cardId : service.tokenIdOfDigitalCard(cardId);
        Map<String, String> card = tokenId == null ? null : service.card(tokenId);
        if (card == null) {
            return new AsyncResult<>(ERROR_INVALID_CARD_ID, "no card " + cardId, null, null);
        }
        JSONObject profile;
        synchronized (card) {
            profile = new JSONObject(card);
        }
        try {
            profile.put("walletId", service.getWalletId());
            profile.put("tokenId", tokenId);
        } catch (org.json.JSONException e) {
            return new AsyncResult<>(ERROR_INVALID_CARD_ID, e.getMessage(), null, e);
        }
        return new AsyncResult<>(profile.toString());
    }

    /** The access token kept in a card profile, or null. */
    public static String extractName(String cardData) {
        try {
            JSONObject profile = new JSONObject(cardData);
            return profile.isNull(KEY_ACCESS_TOKEN) ? null : profile.optString(KEY_ACCESS_TOKEN, null);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** The name of the card profile of a payment type (one profile per type). */
    public static String getName(PaymentType type) {
        return type.name();
    }

    /** The profile of the card (JSON, see fetchProfile) in the given mode, or null when the card has none. */
    public static String lookup(String cardId, Mode mode) {
        AsyncResult<String> profile = fetchProfile(cardId);
        return profile.isSuccessful() ? profile.getResult() : null;
    }

    /** The wallet's card ids, as the provisioning server has them now. */
    public static List<String> listCardIds() throws InternalComponentException {
        try {
            return CpsService.get().syncCards();
        } catch (IOException e) {
            throw new InternalComponentException("card list not fetched", e);
        }
    }
}
