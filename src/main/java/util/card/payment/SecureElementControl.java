package util.card.payment;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import util.cvm.BasePaymentSession;
import util.h.xy.activation.CardActivationHelper;
import util.securelog.SecureLogger;

/** Whether contactless payments may use the card data now (switched by the DCM broadcast and the CVM checks). */
public final class SecureElementControl {
    private static volatile boolean enabled = true;

    private SecureElementControl() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
        SecureLogger.logDebug("SecureElementControl", on ? "enabled" : "disabled");
    }

    /**
     * The card data can no longer be trusted for payments (key invalidated, PIN tries used up): payments stop until
     * the DCM enables them again; closeSession: the activated payment service is closed too.
     */
    public static void reset(boolean closeSession) throws InternalComponentException {
        setEnabled(false);
        PaymentService session = CardActivationHelper.instance.getActiveSession();
        if (closeSession && session instanceof BasePaymentSession) {
            ((BasePaymentSession) session).close(true);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
