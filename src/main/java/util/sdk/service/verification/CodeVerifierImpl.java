package util.sdk.service.verification;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.SecureCodeInputer;

import java.io.ByteArrayOutputStream;

import util.sdk.service.crypto.BytesCallback;

/** Takes the code the provisioning service asked for, byte by byte; finish() hands it to the callback. */
public final class CodeVerifierImpl implements CHCodeVerifier, SecureCodeInputer {
    private final BytesCallback callback;
    private final ByteArrayOutputStream code = new ByteArrayOutputStream();

    public CodeVerifierImpl(BytesCallback callback) {
        this.callback = callback;
    }

    @Override
    public SecureCodeInputer getSecureCodeInputer() {
        return this;
    }

    @Override
    public synchronized void input(byte b) {
        code.write(b);
    }

    @Override
    public void finish() {
        byte[] entered;
        synchronized (this) {
            entered = code.toByteArray();
            code.reset();
        }
        // the receiver owns the code from here and wipes it once used
        callback.onResponse(entered);
    }
}
