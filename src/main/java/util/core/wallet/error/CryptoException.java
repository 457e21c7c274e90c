package util.core.wallet.error;

/** A signing or key operation of the wallet failed. */
public class CryptoException extends Exception {
    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
