/*
 * A timer task that, when it fires, cancels the session's reset timer and then shuffles a fresh
 * one-byte array, ignoring any InternalComponentException the shuffler throws.
 */
package util.cvm;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.util.TimerTask;

import util.sdk.wallet.shuffle.ByteShuffler;

/**
 * Runs once the dual-tap reset timeout has elapsed.
 */
final class DualTapResetTask extends TimerTask {
    final PaymentSession session;

    DualTapResetTask(final PaymentSession s) {
        super();
        this.session = s;
    }

    @Override
    public void run() {
        // The timer is cancelled first, so it is stopped even if the shuffle fails.
        session.cancelResetTimer();
        try {
            ByteShuffler.INSTANCE.shuffle(new byte[1]);
        } catch (InternalComponentException ex) {
            ex.getMessage();
        }
    }
}
