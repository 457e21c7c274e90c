/*
 * Keeps a JSON object, mapping each digital card id to the name of its CardStatus, as one string
 * under "cards" in the "mg_cards" preferences. Each change reads the whole object, modifies it and
 * writes it back. Every public method is synchronized on the single instance, so concurrent
 * changes within the process cannot overwrite each other.
 */
package util.sdk.gateway.card;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The cards digitized through the gateway, kept on the device: digital card id to its status (JSON in preferences). */
public final class CardStorage {
    private static final String KEY = "cards";
    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    private static CardStorage instance;

    private final SharedPreferences prefs;

    private CardStorage(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("mg_cards", Context.MODE_PRIVATE);
    }

    public static synchronized CardStorage getInstance(Context context) {
        if (instance == null) {
            instance = new CardStorage(context);
        }
        return instance;
    }

    public synchronized void save(String digitalCardId, CardStatus status) throws JSONException {
        JSONObject cards = read();
        // Saving an id that is already present replaces its status.
        cards.put(digitalCardId, status.name());
        prefs.edit().putString(KEY, cards.toString()).apply();
    }

    public synchronized void remove(String digitalCardId) throws JSONException {
        JSONObject cards = read();
        // Removing an unknown id leaves the object as it was, but it is still written back.
        cards.remove(digitalCardId);
        prefs.edit().putString(KEY, cards.toString()).apply();
    }

    public synchronized Map<String, CardStatus> getAll() throws JSONException {
        JSONObject cards = read();
        Map<String, CardStatus> all = new LinkedHashMap<>();
        for (Iterator<String> ids = cards.keys(); ids.hasNext(); ) {
            String id = ids.next();
            // A stored name that is not a CardStatus constant makes valueOf throw
            // IllegalArgumentException, which fails the whole call.
            all.put(id, CardStatus.valueOf(cards.getString(id)));
        }
        return all;
    }

    private JSONObject read() throws JSONException {
        // When nothing is stored yet, "{}" yields an empty object, so getAll returns an empty map.
        return new JSONObject(prefs.getString(KEY, "{}"));
    }
}
