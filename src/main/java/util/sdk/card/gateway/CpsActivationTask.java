package util.sdk.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import util.h.transaction.AppContextHolder;

/**
 * The end of a digitization on the provisioning side: with the CPS activation code the gateway gave for the card,
 * the listener is told the code (it then enrolls with the provisioning server); without one the card needs no
 * activation and the digitization is complete. Run on the main thread.
 */
public final class CpsActivationTask implements Runnable {
    final MGDigitizationListener listener;
    final String cardId;
    final byte[] activationCode;

    public CpsActivationTask(MGDigitizationListener listener, String cardId, byte[] activationCode) {
        this.listener = listener;
        this.cardId = cardId;
        this.activationCode = activationCode;
    }

    @Override
    public void run() {
        if (this.activationCode != null && this.activationCode.length > 0) {
            new CpsActivationCodeNotifier(this, this.cardId, this.activationCode).run();
        } else {
            new CpsCompleteNotifier(this, this.cardId).run();
        }
    }

    /** Tells the listener on the main thread. */
    public void post() {
        AppContextHolder.getInstance().post(this);
    }
}
