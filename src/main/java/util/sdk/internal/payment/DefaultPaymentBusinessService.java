package util.sdk.internal.payment;


import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessService;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import util.core.wallet.event.EventBus;
import util.core.wallet.event.EventType;
import util.h.xy.activation.CardActivationHelper;
import util.mobile.wallet.payment.PaymentServiceImpl;
import util.payment.keystore.ChannelProfileChecker;
import util.sdk.cps.CpsService;

/**
 * The SDK's payment business service: the payment service activated for a tap, started for the wallet's default
 * card of the payment type when it is active and has payments left.
 */
public final class DefaultPaymentBusinessService implements PaymentBusinessService {
    private static final DefaultPaymentBusinessService INSTANCE = new DefaultPaymentBusinessService();
    private static final long CVM_RESET_TIMEOUT_MILLIS = 60000;

    private final ChannelProfileChecker channelChecker = new ChannelProfileChecker();
    private CHVerificationMethod chVerificationMethod = CHVerificationMethod.NONE;
    /** Whether the stored profile's channel allows the payment (CHANNEL_ALLOWED events of the checker). */
    private volatile boolean channelAllowed;

    private DefaultPaymentBusinessService() {
        EventBus.getInstance().register(EventType.CHANNEL_ALLOWED,
                (type, result) -> channelAllowed = Boolean.TRUE.equals(result.getValue()));
    }

    public static DefaultPaymentBusinessService getInstance() {
        return INSTANCE;
    }

    @Override
    public PaymentService getActivatedPaymentService() {
        return CardActivationHelper.instance.getActiveSession();
    }

    /** The card-holder verification the wallet asks for before a payment (DeviceCVMManager.initialize). */
    public synchronized void setCHVerificationMethod(CHVerificationMethod method) {
        chVerificationMethod = method == null ? CHVerificationMethod.NONE : method;
    }

    /** The default card of this type, when it can pay now. */
    public String getPayableDefaultCard(PaymentType type) {
        CpsService service;
        try {
            service = CpsService.get();
        } catch (IllegalStateException notInitialised) {
            return null;
        }
        String tokenId = service.getDefault(type);
        if (tokenId == null) {
            return null;
        }
        DigitalizedCardStatus status = service.status(tokenId);
        if (status.getState() != DigitalizedCardState.ACTIVE || status.getNumberOfPaymentsLeft() <= 0) {
            return null;
        }
        return tokenId;
    }

    /**
     * Activates a payment service for the default card of this type, unless one is active already or the stored
     * profile's channel does not allow it.
     */
    public synchronized void startPaymentService(PaymentType type, PaymentServiceListener listener) {
        if (CardActivationHelper.instance.getActiveSession() != null) {
            return;
        }
        String tokenId = getPayableDefaultCard(type);
        if (tokenId == null) {
            return;
        }
        channelChecker.logChannelEvent(type);
        if (!channelAllowed) {
            return;
        }
        CardActivationHelper.instance.setActiveSession(
                new PaymentServiceImpl(listener, tokenId, chVerificationMethod, CVM_RESET_TIMEOUT_MILLIS));
    }
}
