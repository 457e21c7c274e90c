package util.internal.wallet.activation;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.CardActivationListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import util.sdk.cps.CpsService;
import util.sdk.service.runtime.TaskExecutor;
import util.tokens.ErrorListener;

/**
 * Activates a digitized card for a payment (ActivationRunnable, on its own thread): the card must be in the wallet,
 * the payment type supported and the card active (unless forced). Failures go to the payment-service listener
 * through an ErrorListener; the activated card is kept until the next activation or its failure.
 */
public final class CardActivationHelper {
    /** ErrorListener codes of an activation (see FirstErrorListener / SecondErrorListener). */
    static final int ERROR_ACTIVATION_FAILED = 1;
    static final int ERROR_UNSUPPORTED_CARD_TYPE = 2;
    static final int ERROR_NOT_ALLOWED = 3;

    public static final CardActivationHelper INSTANCE = new CardActivationHelper();

    private String activatedCardId;

    private CardActivationHelper() {
    }

    public synchronized String getActivatedCardId() {
        return activatedCardId;
    }

    /** Starts the activation of a card (tokenized card id) for paymentType on its own thread. */
    public void activate(String tokenizedCardId, PaymentType paymentType, boolean force,
                         PaymentServiceListener serviceListener, CardActivationListener activationListener) {
        new Thread(new ActivationRunnable(this, tokenizedCardId, paymentType, force, serviceListener, activationListener)).start();
    }

    /** The activated card is dropped (an unsupported card was asked for). */
    static void access$7200() {
        synchronized (INSTANCE) {
            INSTANCE.activatedCardId = null;
        }
    }

    static void access$7500(CardActivationHelper helper, String tokenizedCardId, PaymentType paymentType, boolean force,
                            PaymentServiceListener serviceListener, CardActivationListener activationListener) {
        ErrorListener errors = new SecondErrorListener(helper, serviceListener);
        try {
            CpsService service = CpsService.get();
            DigitalizedCardStatus status = service.card(tokenizedCardId) == null ? null : service.status(tokenizedCardId);
            if (status == null) {
                errors.onError(ERROR_ACTIVATION_FAILED, "no card " + tokenizedCardId, null);
            } else if (paymentType != PaymentType.CONTACTLESS) {
                access$7200();
                errors.onError(ERROR_UNSUPPORTED_CARD_TYPE, "payment type " + paymentType + " not supported", null);
            } else if (!force && status.getState() != DigitalizedCardState.ACTIVE) {
                errors.onError(ERROR_NOT_ALLOWED, "card " + tokenizedCardId + " is " + status.getState(), null);
            } else {
                synchronized (helper) {
                    helper.activatedCardId = tokenizedCardId;
                }
            }
        } catch (RuntimeException e) {
            errors.onError(ERROR_ACTIVATION_FAILED, e.getMessage(), e);
        } finally {
            errors.onFinished();
        }
    }

    /** Tells the payment-service listener that the activation failed, on the main thread. */
    static void notifyActivationError(int code, String message, PaymentServiceListener listener) {
        synchronized (INSTANCE) {
            INSTANCE.activatedCardId = null;
        }
        if (listener != null) {
            TaskExecutor.getInstance().post(() -> listener.onError(
                    new SDKError<>(PaymentServiceErrorCode.CARD_ACTIVATION_FAILED, message + " (" + code + ")")));
        }
    }
}
