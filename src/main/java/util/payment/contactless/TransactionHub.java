package util.payment.contactless;

import util.aid.tlv.CardSession;
import util.contactless.StateFlags;
import util.sdk.components.provider.CardDataProvider;
import util.secure.core.app.AppContext;

/**
 * The contactless engine's hub: a thread that opens the card store when the HCE service starts, and the session
 * that keeps the key data of an authorised transaction between taps.
 */
public final class TransactionHub extends Thread {
    public static final Session session = new Session();
    private static TransactionHub started;

    private TransactionHub() {
        super("TransactionHub");
        setUncaughtExceptionHandler(new HubExceptionHandler(this));
    }

    public static synchronized void startHub() {
        if (started == null) {
            started = new TransactionHub();
            started.start();
        }
    }

    @Override
    public void run() {
        CardSession cardSession = CardDataProvider.getCardSession(AppContext.getInstance().getContext());
        cardSession.open();
        InitLatchHolder.instance.getLatch().countDown();
    }

    /** Key data of the transaction, kept only while the POS authorised it. */
    public static final class Session {
        private byte[] keyData;
        private boolean authorized;
        private boolean pendingAuthorized;

        public synchronized byte[] read(StateFlags flags) {
            return authorized && keyData != null ? keyData.clone() : null;
        }

        public synchronized void write(StateFlags flags) {
            pendingAuthorized = flags.getAuthorized();
        }

        public synchronized void commit() {
            authorized = pendingAuthorized;
            if (!authorized) {
                keyData = null;
            }
        }

        public synchronized void invalidate() {
            authorized = false;
            pendingAuthorized = false;
            keyData = null;
        }
    }
}
