package util.pay.core.storage;

/** The payment core's view of the session's payment data (the wallet's SecureStore). */
public final class SecureStore {
    public static final SecureStore instance = new SecureStore();

    private SecureStore() {
    }

    /** A new card-holder verification starts: the data of the previous one goes. */
    public void reset() {
        util.sdk.wallet.storage.SecureStore.INSTANCE.clear();
    }

    /** The payment data was handed to the listener: nothing of it stays. */
    public void flush() {
        util.sdk.wallet.storage.SecureStore.INSTANCE.clear();
    }
}
