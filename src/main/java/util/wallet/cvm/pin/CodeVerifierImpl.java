package util.wallet.cvm.pin;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.SecureCodeInputer;

import util.wallet.cvm.callback.ResponseCallback;

/**
 * The wallet PIN verifier the CVM verifier makes: the PIN digits the app enters go to the card, whose answer
 * goes to the callback.
 */
public class CodeVerifierImpl extends util.pay.core.verifier.CodeVerifierImpl {
    private final ResponseCallback callback;

    public CodeVerifierImpl(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public SecureCodeInputer getSecureCodeInputer() {
        throw new UnsupportedOperationException("wallet PIN entry: no PIN verification on the card in this tree");
    }
}
