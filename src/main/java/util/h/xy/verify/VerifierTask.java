package util.h.xy.verify;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

import util.wallet.cvm.callback.ResponseCallback;
import util.wallet.cvm.thread.TaskRunner;

/** Tells the app the outcome of a wallet PIN check from the card's answer: a match, tries left, or no tries left. */
public class VerifierTask extends ResponseCallback {
    private final CHCodeVerifierListener listener;

    public VerifierTask(CHCodeVerifierListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(byte[] response) {
        byte[] remainingTries = new byte[1];
        if (ByteChecker.getInstance().verify(response, remainingTries)) {
            TaskRunner.getInstance().post(listener::onVerificationSuccess);
        } else if (remainingTries[0] > 0) {
            TaskRunner.getInstance().post(new VerifierErrorTask(this, listener, remainingTries[0]));
        } else {
            TaskRunner.getInstance().post(new MaxRetryTask(this, listener));
        }
    }
}
