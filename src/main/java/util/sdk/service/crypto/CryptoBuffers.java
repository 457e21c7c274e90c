package util.sdk.service.crypto;

/** Work buffers for the encryption of a secret code. */
public final class CryptoBuffers {
    /** Size of an encrypted code block. */
    public static final int BUFFER_SIZE = 16;

    private CryptoBuffers() {
    }

    public static byte[] getBuffer() {
        return new byte[BUFFER_SIZE];
    }
}
