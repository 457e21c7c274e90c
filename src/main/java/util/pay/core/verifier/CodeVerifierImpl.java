package util.pay.core.verifier;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

/** A wallet PIN verifier of a payment: the app enters the PIN through it and is told the outcome. */
public abstract class CodeVerifierImpl implements CHCodeVerifier {
    private CHCodeVerifierListener listener;

    public synchronized void setListener(CHCodeVerifierListener listener) {
        this.listener = listener;
    }

    public synchronized CHCodeVerifierListener getListener() {
        return listener;
    }
}
