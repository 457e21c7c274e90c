/*
 * Keeps card entries in one static map that only the synchronized static methods touch, so every
 * read and write holds the class lock.
 */
package util.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLiteEntry;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The gateway cards of this run, by digital card id (in insertion order). */
public final class CardRepository {
    private static final Map<String, CardLiteEntryImpl> CARDS = new LinkedHashMap<>();

    private CardRepository() {
    }

    public static synchronized Collection<MGCardLiteEntry> getAllCards() {
        // Returns a copy so callers can iterate without holding the lock.
        return new ArrayList<>(CARDS.values());
    }

    public static synchronized void put(String digitalCardId, CardStatus status) {
        // Reusing an id replaces its entry with a fresh one but keeps its original place in the
        // order, because LinkedHashMap keeps the insertion position on re-insert.
        CARDS.put(digitalCardId, new CardLiteEntryImpl().setDigitalCardId(digitalCardId).setCardStatus(status));
    }

    public static synchronized void remove(String digitalCardId) {
        CARDS.remove(digitalCardId);
    }
}
