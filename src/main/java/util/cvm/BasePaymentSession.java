package util.cvm;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.aid.tlv.CardDetailsRequest;
import util.contactless.PaymentManager;
import util.h.xy.activation.CardActivationHelper;
import util.sdk.internal.payment.DefaultPaymentBusinessService;
import util.sdk.payment.service.CommandPaymentService;
import util.sdk.payment.service.ResettablePaymentService;

/**
 * Base of the SDK's payment services: the listener of the payment, the transaction the POS runs, the session's
 * life (activated for a tap, closed when done).
 */
public abstract class BasePaymentSession implements PaymentService, ResettablePaymentService, CommandPaymentService {
    /** EMV amounts are in minor units: 100 of them to the currency unit. */
    private static final int MINOR_UNITS = 100;

    private final PaymentServiceListener paymentServiceListener;
    /** Whether the listener is told when the session is ready. */
    protected final boolean notifyListener;
    private TransactionContext context;
    /** The payment type selected for this session and the request of its card's details. */
    protected PaymentType paymentType;
    protected CardDetailsRequest cardDetailsRequest;

    protected BasePaymentSession(PaymentServiceListener listener, boolean notifyListener) {
        this.paymentServiceListener = listener;
        this.notifyListener = notifyListener;
    }

    public PaymentServiceListener getPaymentServiceListener() {
        return paymentServiceListener;
    }

    @Override
    public synchronized TransactionContext getTransactionContext() {
        if (context == null) {
            context = createContext(true);
        }
        return context;
    }

    /** The context of the POS transaction; a first tap starts a new one, a later tap keeps the current one. */
    protected synchronized TransactionContext createContext(boolean first) {
        if (first || context == null) {
            context = PaymentManager.instance.buildTransactionContext(MINOR_UNITS);
        }
        return context;
    }

    @Override
    public PaymentType getType() {
        return paymentType;
    }

    /** Selects the payment type of the session and the card it pays with; false when no type is given. */
    public boolean selectPaymentType(PaymentType type, CardDetailsRequest request) {
        paymentType = type;
        cardDetailsRequest = request;
        return type != null;
    }

    /** The session's card data key: the tokenized card id of the default card of its payment type. */
    protected String getSessionData() {
        return paymentType == null ? null : DefaultPaymentBusinessService.getInstance().getPayableDefaultCard(paymentType);
    }

    /** Starts the POS transaction of a tap: a first tap gets a new context, a later tap keeps the current one. */
    public TransactionContext startTransaction(boolean first) {
        return createContext(first);
    }

    @Override
    public void prepare(Bundle extras) {
        synchronized (this) {
            context = null;
        }
    }

    /** A new command arrived in this session: its reset countdown starts again. */
    public void reset(Object command) {
        cancelResetTimer();
    }

    /** Ends the session: it is no longer the activated payment service. */
    public void close(boolean notify) {
        cancelResetTimer();
        if (CardActivationHelper.instance.getActiveSession() == this) {
            CardActivationHelper.instance.setActiveSession(null);
        }
        if (notify) {
            resetSession();
        }
    }
}
