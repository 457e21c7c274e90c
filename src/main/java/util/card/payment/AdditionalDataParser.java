package util.card.payment;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.sdk.cps.CpsService;

/** Parsers of the card data the SDK passes around. */
public final class AdditionalDataParser {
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

    /** The digitized card a tokenized card id names. */
    public static final class CardParser {
        private CardParser() {
        }

        public static DigitalizedCard parse(String tokenizedCardId) {
            return DigitalizedCardManager.getDigitalizedCard(tokenizedCardId);
        }
    }
}
