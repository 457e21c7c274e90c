/*
 * Runs the secure enrollment as two server steps: secureEnroll first, then processIncomingMessage
 * with an empty Bundle. The calling thread blocks on a CountDownLatch for each step, for up to
 * STEP_TIMEOUT_SECONDS. A timeout or a reported failure is thrown as
 * WalletSecureEnrollmentException for the caller to handle. Progress moves from WSE_NOT_STARTED to
 * WSE_STARTED, and to WSE_COMPLETED only when both steps succeed. Each change posts a
 * WalletEnrollmentProgressTask.
 */
package util.provisioning;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.exception.WalletSecureEnrollmentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.WalletSecureEnrollmentListener;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentError;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import util.sdk.cps.CpsService;
import util.sdk.service.runtime.TaskExecutor;

/**
 * The wallet secure enrollment: registers the device with the provisioning server (CpsService.secureEnroll), then
 * handles the messages the server has for the new wallet (WalletEnrollmentMessageListener). It runs on its own thread
 * (SecureEnrollmentTask); the listener hears the progress (WalletEnrollmentProgressTask) and any error.
 */
public final class WalletEnrollmentManager {
    /** How long each server step may take. */
    static final long STEP_TIMEOUT_SECONDS = 60;

    /**
     * getInstance replaces this whenever CpsService.get returns a different service, so a new
     * service gets a fresh manager starting at WSE_NOT_STARTED.
     */
    private static WalletEnrollmentManager instance;

    private final CpsService service;
    private WalletSecureEnrollmentState progress = WalletSecureEnrollmentState.WSE_NOT_STARTED;

    private WalletEnrollmentManager(CpsService service) {
        this.service = service;
    }

    public static synchronized WalletEnrollmentManager getInstance() {
        CpsService current = CpsService.get();
        if (instance == null || instance.service != current) {
            instance = new WalletEnrollmentManager(current);
        }
        return instance;
    }

    public void performWalletSecureEnrollment(WalletSecureEnrollmentListener listener) {
        new Thread(new SecureEnrollmentTask(this, listener)).start();
    }

    // ---- accessors of the pieces

    /** The SDK must be initialised (CpsService.init) before any enrollment work. */
    static void ensureReady() {
        CpsService.get();
    }

    static synchronized WalletSecureEnrollmentState getProgress(WalletEnrollmentManager manager) {
        return manager.progress;
    }

    private void setProgress(WalletSecureEnrollmentState state, WalletSecureEnrollmentListener listener) {
        synchronized (WalletEnrollmentManager.class) {
            progress = state;
        }
        // The listener hears of the change from a posted task run by TaskExecutor, not from a
        // direct call on the enrollment thread.
        TaskExecutor.getInstance().post(new WalletEnrollmentProgressTask(this, listener));
    }

    /** Runs the enrollment; blocking (its own thread). */
    static void enroll(WalletEnrollmentManager manager, WalletSecureEnrollmentListener listener)
            throws WalletSecureEnrollmentException, InterruptedException {
        manager.setProgress(WalletSecureEnrollmentState.WSE_STARTED, listener);

        // One-element arrays let the lambda record its result, and countDown before await returns
        // makes that write visible here.
        Throwable[] failure = new Throwable[1];
        CountDownLatch registered = new CountDownLatch(1);
        manager.service.secureEnroll(error -> {
            failure[0] = error;
            registered.countDown();
        });
        // If no callback arrives within 60 seconds, await returns false and the step fails with
        // WSE_COMM_ERROR. A later callback is then not read.
        if (!registered.await(STEP_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            throw new WalletSecureEnrollmentException(WalletSecureEnrollmentErrorCodes.WSE_COMM_ERROR, 0, 0,
                    "no answer from the provisioning server", null, null);
        }
        if (failure[0] != null) {
            // An IOException counts as a communication failure, so a SocketTimeoutException gives
            // WSE_COMM_ERROR, while any other throwable gives WSE_SERVER_ERROR.
            throw new WalletSecureEnrollmentException(failure[0] instanceof IOException
                    ? WalletSecureEnrollmentErrorCodes.WSE_COMM_ERROR : WalletSecureEnrollmentErrorCodes.WSE_SERVER_ERROR,
                    0, 0, failure[0].getMessage(), null, failure[0]);
        }

        InternalComponentException[] error = new InternalComponentException[1];
        CountDownLatch handled = new CountDownLatch(1);
        // This step runs only after registration succeeded. The listener gets the error slot and
        // the latch, and a non-null error[0] after the latch opens fails the step.
        manager.service.processIncomingMessage(new Bundle(), new WalletEnrollmentMessageListener(manager, error, handled));
        if (!handled.await(STEP_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            throw new WalletSecureEnrollmentException(WalletSecureEnrollmentErrorCodes.WSE_COMM_ERROR, 0, 0,
                    "no answer from the provisioning server", null, null);
        }
        if (error[0] != null) {
            throw new WalletSecureEnrollmentException(WalletSecureEnrollmentErrorCodes.WSE_SERVER_ERROR, 0, 0,
                    error[0].getMessage(), null, error[0]);
        }
        // If anything above throws, progress stays at WSE_STARTED until clearSession resets it.
        manager.setProgress(WalletSecureEnrollmentState.WSE_COMPLETED, listener);
    }

    /** A failed enrollment leaves no session: the progress goes back to not started. */
    static void clearSession(WalletEnrollmentManager manager, String reason) {
        synchronized (WalletEnrollmentManager.class) {
            manager.progress = WalletSecureEnrollmentState.WSE_NOT_STARTED;
        }
    }

    static void reportError(WalletEnrollmentManager manager, WalletSecureEnrollmentError error,
                            WalletSecureEnrollmentListener listener) {
        // With a null listener the error is dropped.
        if (listener != null) {
            TaskExecutor.getInstance().post(() -> listener.onError(error));
        }
    }
}
