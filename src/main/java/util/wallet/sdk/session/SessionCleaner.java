package util.wallet.sdk.session;

import util.payment.contactless.TransactionHub;

/** Drops what a previous transaction left in the contactless session once a new payment is set up. */
public final class SessionCleaner {
    private SessionCleaner() {
    }

    public static void clean() {
        TransactionHub.session.invalidate();
    }
}
