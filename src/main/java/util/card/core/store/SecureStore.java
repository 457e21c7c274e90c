package util.card.core.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import org.json.JSONException;
import org.json.JSONObject;

import util.secure.core.app.AppContext;

/**
 * The activated cards kept on the device: per card id, the wallet value of its profile and the payment type it was
 * activated for; and when each store event last happened.
 */
public final class SecureStore {
    public static final SecureStore INSTANCE = new SecureStore();

    private SecureStore() {
    }

    private static SharedPreferences prefs() throws InternalComponentException {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            throw new InternalComponentException("card store not ready");
        }
        return context.getSharedPreferences("card_store", Context.MODE_PRIVATE);
    }

    public void notifyEvent(EventType type) throws InternalComponentException {
        prefs().edit().putLong("event." + type.name(), System.currentTimeMillis()).apply();
    }

    public void saveCard(String cardId, String wallet, PaymentType type) throws InternalComponentException {
        try {
            JSONObject card = new JSONObject();
            card.put("wallet", wallet);
            card.put("type", type.name());
            prefs().edit().putString("card." + cardId, card.toString()).apply();
        } catch (JSONException e) {
            throw new InternalComponentException("card not stored", e);
        }
    }

    /** The wallet value stored for the card, or null when the card is not stored. */
    public String readValue(String cardId) throws InternalComponentException, JSONException {
        String card = prefs().getString("card." + cardId, null);
        return card == null ? null : new JSONObject(card).optString("wallet", null);
    }
}
