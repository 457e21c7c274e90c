/*
 * Holds only static counters: the initializer computes 1 + 108 - 1 = 108 and stores it in
 * stateIndex; since 108 is even, it compares 96 with 96 and skips the guarded block.
 */
package util.payment.keystore;

public class PaymentConfigStub {
    private static int stateCounter = 1;
    private static final String EMPTY = "";
    private static int stateIndex;

    static {
        int index = 1 - -108 - 1;
        stateIndex = index % 128;
        if ((index % 2 != 0 ? 48 : 96) != 96) {
            try {
                ((PaymentConfigStub) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
