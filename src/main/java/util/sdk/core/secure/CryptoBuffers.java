package util.sdk.core.secure;

/** Work buffers for the encryption of the activation code. */
public final class CryptoBuffers {
    private CryptoBuffers() {
    }

    public static byte[] newBuffer() {
        return util.sdk.service.crypto.CryptoBuffers.getBuffer();
    }
}
