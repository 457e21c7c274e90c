package util.card.payment;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.sdk.cps.CpsService;

/** Parsers of the card data the SDK passes around (card profiles and session data are JSON objects). */
public final class AdditionalDataParser {
    /** AsyncResult error code: the card data could not be read or its card is gone. */
    public static final int ERROR_CARD_DATA = 1003;

    public static final AdditionalDataParser CARD_PARSER = new AdditionalDataParser();

    private AdditionalDataParser() {
    }

    /** The additional payment data of a card (its "additionalData" JSON object), by tokenized card id. */
    public static Map<String, String> parse(String tokenizedCardId) throws JSONException {
        Map<String, String> data = new HashMap<>();
        Map<String, String> card = tokenizedCardId == null ? null : CpsService.get().card(tokenizedCardId);
        String json = card == null ? null : card.get("additionalData");
        if (json == null) {
            return data;
        }
        JSONObject object = new JSONObject(json);
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, object.getString(key));
        }
        return data;
    }

    /** Keeps accessToken in the stored profile of the card that cardData (see ProfileNames.fetchProfile) names. */
    public AsyncResult<Boolean> parseCard(String cardData, String accessToken) {
        try {
            String tokenId = new JSONObject(cardData).getString("tokenId");
            Map<String, String> card = CpsService.get().card(tokenId);
            if (card == null) {
                return new AsyncResult<>(ERROR_CARD_DATA, "no card " + tokenId, null, null);
            }
            synchronized (card) {
                card.put(ProfileNames.KEY_ACCESS_TOKEN, accessToken);
            }
            return new AsyncResult<>(Boolean.TRUE);
        } catch (JSONException e) {
            return new AsyncResult<>(ERROR_CARD_DATA, e.getMessage(), null, e);
        }
    }

    /** The digitized card a tokenized card id names. */
    public static final class CardParser {
        private CardParser() {
        }

        public static DigitalizedCard parse(String tokenizedCardId) {
            return DigitalizedCardManager.getDigitalizedCard(tokenizedCardId);
        }
    }
}
