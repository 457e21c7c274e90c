package util.contactless;

import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.h.xy.activation.CardActivationHelper;
import util.sdk.payment.service.ResettablePaymentService;

/** The transaction the POS is running: its progress flags and the amount and currency it sent. */
public final class PaymentManager {
    public static final PaymentManager instance = new PaymentManager();

    private final Flags flags = new Flags();
    private long amountMinorUnits;
    private int currencyCode;
    private boolean active;
    private boolean busy;

    private PaymentManager() {
    }

    public Flags getFlags() {
        return flags;
    }

    /** Records the amount (EMV 9F02, in minor units) and currency (5F2A, ISO 4217 numeric) the POS sent. */
    public synchronized void setTransactionData(long amountMinorUnits, int currencyCode) {
        this.amountMinorUnits = amountMinorUnits;
        this.currencyCode = currencyCode;
    }

    /** The context of the transaction; minorUnitsPerUnit turns the POS amount into the currency's unit (100 for cents). */
    public synchronized TransactionContext buildTransactionContext(int minorUnitsPerUnit) {
        return new TransactionContext((double) amountMinorUnits / minorUnitsPerUnit, currencyCode);
    }

    /** Whether the session of a first tap is still open for the second tap (dual tap). */
    public synchronized boolean isActive() {
        return active;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    /** A transaction is being run with the POS. */
    public synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** The card-holder verification ran out: the activated payment service needs a new one. */
    public void clearCredentials() {
        PaymentService session = CardActivationHelper.instance.getActiveSession();
        if (session instanceof ResettablePaymentService) {
            ((ResettablePaymentService) session).resetSession();
        }
    }

    public static final class Flags {
        private volatile boolean started;
        private volatile boolean completed;

        public void setStarted(boolean started) {
            this.started = started;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }
    }
}
