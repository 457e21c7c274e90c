package util.card.core.keys;

import android.content.Context;
import android.util.Base64;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import util.secure.core.app.AppContext;

/**
 * The data of each card (by id bytes): the token stored for the card being activated becomes its data when its
 * entry is created. A change goes through a staged copy: load stages the entry, validate checks it, apply makes it
 * the entry, reset drops the stage, commit keeps the entry on the device.
 */
public final class CardBytes {
    public static final CardBytes INSTANCE = new CardBytes();

    private final Map<String, byte[]> entries = new HashMap<>();
    private final Map<String, byte[]> staged = new HashMap<>();
    private byte[] pendingToken;

    private CardBytes() {
    }

    private static String key(byte[] cardId) {
        return new String(cardId, StandardCharsets.UTF_8);
    }

    /** Keeps the token of the card being activated. */
    public synchronized void store(byte[] token) {
        pendingToken = token.clone();
    }

    /** The card's data (a copy), or null. */
    public synchronized byte[] read(byte[] cardId) {
        byte[] entry = entries.get(key(cardId));
        if (entry == null) {
            Context context = AppContext.getInstance().getContext();
            String kept = context == null ? null
                    : context.getSharedPreferences("card_bytes", Context.MODE_PRIVATE).getString(key(cardId), null);
            entry = kept == null ? null : Base64.decode(kept, Base64.NO_WRAP);
        }
        return entry == null ? null : entry.clone();
    }

    /** Creates the card's entry from the pending token (empty without one). */
    public synchronized void create(byte[] cardId) {
        entries.put(key(cardId), pendingToken == null ? new byte[0] : pendingToken);
        pendingToken = null;
    }

    public synchronized void load(byte[] cardId) {
        byte[] entry = read(cardId);
        staged.put(key(cardId), entry == null ? new byte[0] : entry);
    }

    public synchronized void validate(byte[] cardId) throws InternalComponentException {
        if (!staged.containsKey(key(cardId))) {
            throw new InternalComponentException("card data not loaded");
        }
    }

    public synchronized void apply(byte[] cardId) throws InternalComponentException {
        byte[] stage = staged.get(key(cardId));
        if (stage == null) {
            throw new InternalComponentException("card data not loaded");
        }
        entries.put(key(cardId), stage);
    }

    public synchronized void reset(byte[] cardId) {
        staged.remove(key(cardId));
    }

    public synchronized void commit(byte[] cardId) throws InternalComponentException {
        Context context = AppContext.getInstance().getContext();
        byte[] entry = entries.get(key(cardId));
        if (context == null || entry == null) {
            throw new InternalComponentException("card data not kept");
        }
        context.getSharedPreferences("card_bytes", Context.MODE_PRIVATE).edit()
                .putString(key(cardId), Base64.encodeToString(entry, Base64.NO_WRAP)).apply();
    }
}
