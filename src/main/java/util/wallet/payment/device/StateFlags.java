package util.wallet.payment.device;

/** Device state flags of the payment: whether the NFC link to a POS is available. */
public final class StateFlags {
    private static volatile boolean nfcReady;

    private StateFlags() {
    }

    public static void setFlag(boolean ready) {
        nfcReady = ready;
    }
}
