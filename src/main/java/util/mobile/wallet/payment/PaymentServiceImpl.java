package util.mobile.wallet.payment;

import android.os.Handler;
import android.os.Looper;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

import util.cvm.BasePaymentSession;
import util.fingerprint.prompt.CvmController;
import util.fingerprint.prompt.CvmSession;
import util.sdk.components.provider.CardDataProvider;
import util.secure.core.app.AppContext;
import util.tokens.ErrorListener;

/**
 * The contactless payment service of the card activated for a tap. When the wallet asks for a card-holder
 * verification (method other than NONE), the POS transaction waits until the app reports the verification
 * (DeviceCVMVerifier.onDelegatedAuthPerformed); a verification holds for the CVM reset timeout.
 */
public final class PaymentServiceImpl extends BasePaymentSession {
    private static final String TAG = "PaymentServiceImpl";

    /** The card-holder verification method the wallet asks for. */
    final CHVerificationMethod method;
    /** The tokenized card id of the card this service pays with. */
    final Object reference;

    private final long cvmResetTimeoutMillis;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable resetTask = this::resetSession;
    private CvmSession cvmSession;
    private long verifiedAtMillis;
    private boolean verified;
    private boolean awaitingVerification;

    public PaymentServiceImpl(PaymentServiceListener listener, String tokenizedCardId, CHVerificationMethod method,
                              long cvmResetTimeoutMillis) {
        super(listener, true);
        this.reference = tokenizedCardId;
        this.method = method;
        this.cvmResetTimeoutMillis = cvmResetTimeoutMillis;
    }

    static String getTag() {
        return TAG;
    }

    public String getTokenizedCardId() {
        return (String) reference;
    }

    synchronized CvmSession getCvmSession() {
        return cvmSession;
    }

    @Override
    public synchronized Object getCHVerifier(CHVerificationMethod chVerificationMethod) {
        if (cvmSession == null) {
            cvmSession = new CvmController(new BiometricCallbackImpl(this));
        }
        return cvmSession;
    }

    /** Whether the POS transaction may go on: no verification asked for, or one still valid. */
    public synchronized boolean isCvmSatisfied() {
        if (method == null || method == CHVerificationMethod.NONE) {
            return true;
        }
        return verified && System.currentTimeMillis() - verifiedAtMillis <= cvmResetTimeoutMillis;
    }

    /** Whether the app was asked for the verification and has not reported it yet. */
    public synchronized boolean isAwaitingVerification() {
        return awaitingVerification;
    }

    /** Asks the app for the card-holder verification of this payment. */
    void startCvmVerification(PaymentType type, long timeout, DeviceCVMVerifyListener listener) {
        if (listener != null) {
            ((CvmSession) getCHVerifier(method)).setDeviceCVMVerifyListener(listener);
        }
        PaymentServiceListener paymentListener = getPaymentServiceListener();
        if (paymentListener == null) {
            return;
        }
        AppContext.getInstance().runOnMainThread(() -> {
            try {
                paymentListener.onAuthenticationRequired(this, method, timeout);
            } catch (java.io.UnsupportedEncodingException e) {
                getTag();
            }
        });
    }

    /**
     * A POS transaction needs the verification: once the card store is open, the app is asked for it (on the main
     * thread); when the store cannot be opened, the activation of the payment fails.
     */
    public void requestVerification(PaymentType type) {
        synchronized (this) {
            awaitingVerification = true;
        }
        ErrorListener result = new CvmResultListener(this, false, mainHandler, type, cvmResetTimeoutMillis, null);
        try {
            CardDataProvider.getCardSession(AppContext.getInstance().getContext()).open();
        } catch (InternalComponentException e) {
            result.onError(e.getErrorCode(), e.getMessage(), e);
        }
        result.onFinished();
    }

    /** The verification ended; on success the payment is ready for the tap that completes it. */
    void handleResult(boolean success, long performedAtMillis) {
        CvmSession session = getCvmSession();
        DeviceCVMVerifyListener listener = session == null ? null : session.getListener();
        synchronized (this) {
            awaitingVerification = false;
        }
        if (!success) {
            if (listener != null) {
                listener.onVerifyFailed();
            }
            return;
        }
        synchronized (this) {
            verified = true;
            verifiedAtMillis = performedAtMillis;
        }
        if (listener != null) {
            listener.onVerifySuccess();
        }
        mainHandler.removeCallbacks(resetTask);
        mainHandler.postDelayed(resetTask, cvmResetTimeoutMillis);
        notifyReadyToTap();
    }

    /** Tells the contactless listener the payment is ready for the (next) tap. */
    public void notifyReadyToTap() {
        if (getPaymentServiceListener() instanceof ContactlessPaymentServiceListener) {
            AppContext.getInstance().runOnMainThread(new PaymentReadyRunnable(this));
        }
    }

    @Override
    public void cancelResetTimer() {
        mainHandler.removeCallbacks(resetTask);
    }

    /** The verification period ended: a new verification is needed. */
    @Override
    public synchronized void resetSession() {
        verified = false;
        verifiedAtMillis = 0;
        awaitingVerification = false;
    }
}
