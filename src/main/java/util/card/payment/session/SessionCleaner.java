package util.card.payment.session;

import util.card.payment.config.store.SecureStore;

/** Clears what a payment session left in the card profile store. */
public final class SessionCleaner {
    private SessionCleaner() {
    }

    public static void clean() {
        SecureStore.clearSession();
    }
}
