package util.h.xy.signature;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import org.json.JSONException;
import org.json.JSONObject;

import util.card.state.CardStateParser;

/** Card ids, card profile fields and card states as text. */
public final class StringCodec {
    private StringCodec() {
    }

    /** A card id must be given and not blank. */
    public static void checkCardId(String cardId) throws InternalComponentException {
        if (cardId == null || cardId.trim().isEmpty()) {
            throw new InternalComponentException("no card id");
        }
    }

    /** The named field of a card profile (JSON), or null when there is no profile or no such field. */
    public static String decrypt(String profile, String field) throws InternalComponentException {
        if (profile == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(profile);
            return json.isNull(field) ? null : json.optString(field, null);
        } catch (JSONException e) {
            throw new InternalComponentException("card profile unreadable", e);
        }
    }

    /** The card state a state text names (UNKNOWN for none). */
    public static DigitalizedCardState toCardState(String state) {
        DigitalizedCardState parsed = state == null ? null : CardStateParser.parseState(state);
        return parsed == null ? DigitalizedCardState.UNKNOWN : parsed;
    }
}
