package util.provisioning;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.provisioning.listener.AccessTokenListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.EnrollmentStatus;
import com.welrotec.mfs.mwsdk.provisioning.model.GetAccessTokenMode;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceCodeType;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServicePinType;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.SecureCodeInputer;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import util.sdk.cps.CpsService;
import util.sdk.service.common.SdkUtils;
import util.sdk.service.crypto.BytesCallback;
import util.sdk.service.runtime.TaskExecutor;

/**
 * One session of the provisioning business service: the activation code the server asks for (EnrollmentTask,
 * CodeRequiredTask, ResponseCallback), the server's pushes after it (PushListener), a card's access token
 * (AccessTokenTask) and a replenishment (PushStatusListener). Server calls go through CpsService; the tasks
 * reach the session state through the static accessors below.
 */
public final class ProvisioningHandler {
    /** getStatus: the wallet is enrolled, the session may go on. */
    static final int STATUS_READY = -91;
    /** getStatus: the enrollment is started but not complete. */
    static final int STATUS_ENROLLING = 1;
    /** getStatus: the wallet is not enrolled. */
    static final int STATUS_NOT_ENROLLED = 2;
    /** How long a session waits for the server's push handling. */
    static final long PUSH_TIMEOUT_SECONDS = 60;
    /** Size of each session key made for the code. */
    static final int KEY_SIZE = 16;

    private final CpsService service;
    private EnrollingServiceListener listener;
    private AccessTokenListener accessTokenListener;
    private ProvisioningServicePinType pinType;
    private ProvisioningServiceCodeType codeType;
    private byte[] firstBytes;
    private byte[] secondBytes;
    private boolean flag;
    private String message;

    public ProvisioningHandler(CpsService service) {
        this.service = service;
    }

    // ---- entry points

    /** Asks the card holder for the activation code (the listener gets onCodeRequired), then sends it. */
    public void sendActivationCode(EnrollingServiceListener enrollingServiceListener, ProvisioningServicePinType type) {
        new Thread(new EnrollmentTask(this, enrollingServiceListener, type)).start();
    }

    /** The access token of a card: the stored one, or a new one from the server (mode REFRESH). */
    public void getAccessToken(String digitalCardId, GetAccessTokenMode mode, AccessTokenListener tokenListener) {
        new Thread(new AccessTokenTask(this, tokenListener, digitalCardId, mode)).start();
    }

    /**
     * Asks the server for new payment keys for a card and waits for the push handling that follows. Blocking: not
     * on the main thread. Returns null when the card was replenished (or forced), else the failure message.
     */
    public String replenish(String tokenizedCardId, boolean forced) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        synchronized (this) {
            flag = false;
            message = null;
        }
        service.sendRequestForReplenishment(tokenizedCardId,
                new PushStatusListener(this, tokenizedCardId, forced, latch), forced);
        if (!latch.await(PUSH_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            return "no answer from the provisioning server";
        }
        synchronized (this) {
            return flag ? null : (message != null ? message : "card not replenished");
        }
    }

    // ---- accessors of the tasks

    /** A trace point of the tasks; nothing is kept. */
    static void checkpoint() {
    }

    static String getSourceName(ProvisioningHandler handler) {
        return ProvisioningHandler.class.getName();
    }

    static int getStatus(ProvisioningHandler handler) {
        EnrollmentStatus status = handler.service.isEnrolled();
        if (status == EnrollmentStatus.ENROLLMENT_COMPLETE) {
            return STATUS_READY;
        }
        return status == EnrollmentStatus.ENROLLMENT_IN_PROGRESS ? STATUS_ENROLLING : STATUS_NOT_ENROLLED;
    }

    private static ProvisioningServiceError statusError(int status) {
        return new ProvisioningServiceError(ProvisioningServiceErrorCodes.ENROLLMENT_REQUIRED, 0, 0,
                ProvisioningHandler.class.getName(),
                status == STATUS_ENROLLING ? "wallet enrollment not complete" : "wallet not enrolled", null);
    }

    /** The session can't go on (getStatus not ready): the enrolling listener is told. */
    static void handleStatus(ProvisioningHandler handler, int status) {
        notifyFailure(handler, statusError(status));
    }

    /** The access token can't be given (getStatus not ready): the access-token listener is told. */
    static void handleCode(ProvisioningHandler handler, String cardId, int status) {
        notifyError(handler, cardId, statusError(status), null);
    }

    static synchronized void registerListener(ProvisioningHandler handler, EnrollingServiceListener enrollingServiceListener) {
        handler.listener = enrollingServiceListener;
    }

    static synchronized EnrollingServiceListener getErrorListener(ProvisioningHandler handler) {
        return handler.listener;
    }

    static synchronized EnrollingServiceListener getCompleteListener(ProvisioningHandler handler) {
        return handler.listener;
    }

    static synchronized void storeListener(ProvisioningHandler handler, AccessTokenListener tokenListener) {
        handler.accessTokenListener = tokenListener;
    }

    static synchronized AccessTokenListener getAccessTokenListener(ProvisioningHandler handler) {
        return handler.accessTokenListener;
    }

    /** Tells the enrolling listener of an error, on the main thread. */
    static void notifyFailure(ProvisioningHandler handler, ProvisioningServiceError error) {
        EnrollingServiceListener l = getErrorListener(handler);
        if (l != null) {
            TaskExecutor.getInstance().post(() -> l.onError(error));
        }
    }

    /** An error of the server's push handling after the code: the enrolling listener is told. */
    static void reportError(ProvisioningHandler handler, ProvisioningServiceError error) {
        notifyFailure(handler, error);
    }

    /** Tells the access-token listener of an error, on the main thread. */
    static void notifyError(ProvisioningHandler handler, String cardId, ProvisioningServiceError error, String source) {
        AccessTokenListener l = getAccessTokenListener(handler);
        if (l != null) {
            TaskExecutor.getInstance().post(() -> l.onError(cardId, error));
        }
    }

    /** Gives the access token to the access-token listener, on the main thread. */
    static void onSuccess(ProvisioningHandler handler, String cardId, String accessToken, String source) {
        AccessTokenListener l = getAccessTokenListener(handler);
        if (l != null) {
            TaskExecutor.getInstance().post(() -> l.onSuccess(cardId, accessToken));
        }
    }

    static synchronized void setPinType(ProvisioningHandler handler, ProvisioningServicePinType type) {
        handler.pinType = type;
    }

    /** Starts a code session: its kind, and fresh session keys for the code. */
    static synchronized void setCodeType(ProvisioningHandler handler, ProvisioningServiceCodeType type) {
        handler.codeType = type;
        SecureRandom random = new SecureRandom();
        SdkUtils.clearArrays(new byte[][]{handler.firstBytes, handler.secondBytes});
        handler.firstBytes = new byte[KEY_SIZE];
        handler.secondBytes = new byte[KEY_SIZE];
        random.nextBytes(handler.firstBytes);
        random.nextBytes(handler.secondBytes);
    }

    /** Where the code the card holder enters goes (CodeVerifierImpl). */
    static BytesCallback getCodeData(ProvisioningHandler handler) {
        return new ResponseCallback(handler);
    }

    static synchronized byte[] getFirstBytes(ProvisioningHandler handler) {
        return handler.firstBytes;
    }

    static synchronized byte[] getSecondBytes(ProvisioningHandler handler) {
        return handler.secondBytes;
    }

    /**
     * Sends the entered code of the current code session to the server, then handles the server's pushes (the
     * card it delivers); the session keys and the code are wiped once sent.
     */
    static void processPayload(ProvisioningHandler handler, byte[] first, byte[] second, byte[] payload, byte[] buffer) {
        byte[] code = Arrays.copyOf(payload, payload.length);
        SdkUtils.clearArrays(new byte[][]{payload, buffer});
        synchronized (ProvisioningHandler.class) {
            if (handler.firstBytes != first || handler.secondBytes != second || handler.codeType == null) {
                SdkUtils.clearArrays(new byte[][]{code});
                notifyFailure(handler, new ProvisioningServiceError(ProvisioningServiceErrorCodes.SDK_INTERNAL_COMPONENT_ERROR,
                        0, 0, getSourceName(handler), "no code session", null));
                return;
            }
            handler.codeType = null;
        }
        handler.service.sendActivationCode(new CodeSender(handler, code));
        SdkUtils.clearArrays(new byte[][]{first, second});
    }

    /** Replenishment: was the card given its payment keys (it no longer needs replenishment)? */
    static boolean checkValid(ProvisioningHandler handler, String cardId) {
        DigitalizedCardStatus status = handler.service.status(cardId);
        return status != null && handler.service.card(cardId) != null && !status.needsReplenishment();
    }

    static synchronized void setFlag(ProvisioningHandler handler, boolean value) {
        handler.flag = value;
    }

    static synchronized void sendMessage(ProvisioningHandler handler, String text) {
        handler.message = text;
    }

    /** Feeds the entered code to the server's code request; on success the server's pushes are handled. */
    private static final class CodeSender implements EnrollingServiceListener {
        private final ProvisioningHandler handler;
        private final byte[] code;

        CodeSender(ProvisioningHandler handler, byte[] code) {
            this.handler = handler;
            this.code = code;
        }

        @Override
        public void onCodeRequired(CHCodeVerifier chCodeVerifier) {
            SecureCodeInputer inputer = chCodeVerifier.getSecureCodeInputer();
            for (byte b : code) {
                inputer.input(b);
            }
            SdkUtils.clearArrays(new byte[][]{code});
            inputer.finish();
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onError(ProvisioningServiceError error) {
            notifyFailure(handler, error);
        }

        @Override
        public void onComplete() {
            handler.service.processIncomingMessage(new Bundle(), new PushListener(handler, new CountDownLatch(1)));
        }
    }
}
