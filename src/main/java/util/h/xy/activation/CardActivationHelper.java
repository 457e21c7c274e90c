package util.h.xy.activation;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.contactless.ErrorFactory;
import util.mobile.wallet.payment.PaymentServiceImpl;

/** The payment service activated for the card of the current tap. */
public final class CardActivationHelper {
    public static final CardActivationHelper instance = new CardActivationHelper();

    private PaymentService activeSession;

    private CardActivationHelper() {
    }

    public synchronized PaymentService getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(PaymentService session) {
        activeSession = session;
    }

    /**
     * The link to the POS ended (reason of HostApduService.onDeactivated): the context of the transaction the session
     * ran; the session is deactivated, unless it waits for the card-holder verification the next tap needs.
     */
    public synchronized TransactionContext createTransactionContext(int reason) {
        PaymentService session = activeSession;
        if (session == null) {
            return null;
        }
        if (!(session instanceof PaymentServiceImpl) || !((PaymentServiceImpl) session).isAwaitingVerification()) {
            activeSession = null;
        }
        return session.getTransactionContext();
    }

    /** The activation of a payment (after its card-holder verification) failed: the listener is told. */
    public static void activate(int code, String message, Object reference) {
        synchronized (instance) {
            if (instance.activeSession == reference) {
                instance.activeSession = null;
            }
        }
        ErrorFactory.report(PaymentServiceErrorCode.CARD_ACTIVATION_FAILED, message + " (" + code + ")");
    }
}
