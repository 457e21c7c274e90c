package util.core.service.crypto.cipher;

/**
 * Decrypts the values of a VAS data-preparation request. The key they are encrypted under is provisioned with the
 * SDK's key material, which this tree does not hold.
 */
public final class Decryptor {
    private Decryptor() {
    }

    public static byte[] decrypt(byte[] encrypted) {
        throw new UnsupportedOperationException("VAS data decryption: its key is not in this tree");
    }
}
