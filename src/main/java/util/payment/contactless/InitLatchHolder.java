package util.payment.contactless;

import java.util.concurrent.CountDownLatch;

/** Released once the transaction hub has set up the card store (or failed to). */
public final class InitLatchHolder {
    public static final InitLatchHolder instance = new InitLatchHolder();

    private final CountDownLatch latch = new CountDownLatch(1);

    private InitLatchHolder() {
    }

    public CountDownLatch getLatch() {
        return latch;
    }
}
