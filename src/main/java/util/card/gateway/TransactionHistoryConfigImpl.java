/*
 * Holds a transaction history configuration payload as bytes for the SDK's
 * MGTransactionHistoryConfiguration. The constructor encodes the string with the platform default
 * charset, which throws on null. getPayload returns a fresh clone on each call and advances the
 * shared static counters.
 */
package util.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.MGTransactionHistoryConfiguration;

public final class TransactionHistoryConfigImpl extends MGTransactionHistoryConfiguration {
    // Opaque branch state shared by the methods of this class.
    private static int flowMirror;
    private static int flowCounter = 1;

    private final byte[] payload;

    public TransactionHistoryConfigImpl(String str) {
        this.payload = str.getBytes();
    }

    public byte[] getPayload() {
        int current = flowCounter;
        // This is flowCounter + 1, so 1 gives 2.
        int step = ((current | 1) << 1) - (current ^ 1);
        flowMirror = step % 128;
        int parity = step % 2;
        byte[] copy = this.payload.clone();
        int next = flowCounter;
        // flowCounter is read again but not written here, so both steps start from the same value;
        // with 1, flowMirror ends at 46.
        int nextStep = (next ^ 0x2d) + ((next & 0x2d) << 1);
        flowMirror = nextStep % 128;
        if ((nextStep % 2 != 0 ? 68 : 57) != 68) {
            return copy;
        }
        try {
            ((TransactionHistoryConfigImpl) null).superHashCode();
            return copy;
        } catch (Throwable e) {
            throw e;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
