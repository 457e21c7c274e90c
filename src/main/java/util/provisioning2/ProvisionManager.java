package util.provisioning2;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.dcm.TokenSyncListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import util.sdk.cps.CpsService;
import util.sdk.service.runtime.TaskExecutor;
import util.service.ServiceError;

/**
 * Synchronises the wallet's tokens with the provisioning server: handles the server's pending messages
 * (TokenSyncMessageListener) and tells the listener of every card the server deleted (CardDeletedNotifier).
 */
public final class ProvisionManager {
    /** Message code of a card the server deleted. */
    static final String MSG_TOKEN_DELETED = "CBP.info.tokenDeleted";
    /** ServiceError code: no answer in time. */
    static final int ERROR_TIMEOUT = 3;
    /** How long a synchronisation may take. */
    static final long SYNC_TIMEOUT_SECONDS = 60;

    private final CpsService service;

    public ProvisionManager(CpsService service) {
        this.service = service;
    }

    /** Blocking (not on the main thread): handles the server's messages; a failure is thrown as ServiceError. */
    public void syncTokens(TokenSyncListener listener) throws ServiceError, InterruptedException {
        ServiceError[] results = new ServiceError[1];
        CountDownLatch latch = new CountDownLatch(1);
        service.processIncomingMessage(new Bundle(), new TokenSyncMessageListener(this, results, latch, listener));
        if (!latch.await(SYNC_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            throw new ServiceError("no answer from the provisioning server", ERROR_TIMEOUT);
        }
        if (results[0] != null) {
            throw results[0];
        }
    }

    /** A server message of the synchronisation: a deleted card is reported to the listener on the main thread. */
    static void access$7200(ProvisionManager manager, String tokenizedCardId, ProvisioningServiceMessage message,
                            TokenSyncListener listener) {
        if (MSG_TOKEN_DELETED.equals(message.getMsgCode())) {
            TaskExecutor.getInstance().post(new CardDeletedNotifier(listener, tokenizedCardId));
        }
    }

    /** A trace point of the pieces; nothing is kept. */
    static void access$7600() {
    }
}
