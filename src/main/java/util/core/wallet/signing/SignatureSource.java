package util.core.wallet.signing;

import java.io.OutputStream;

import util.core.wallet.crypto.SignatureWrapper;

/** Signs what is written to its stream. */
public interface SignatureSource {
    SignatureWrapper getResult();

    OutputStream getStream();

    byte[] sign();
}
