package util.core.wallet.crypto;

import java.security.Signature;

/** A signature being made over a stream of data. */
public class SignatureWrapper {
    private final Signature signature;

    public SignatureWrapper(Signature signature) {
        this.signature = signature;
    }

    public Signature getSignature() {
        return signature;
    }
}
