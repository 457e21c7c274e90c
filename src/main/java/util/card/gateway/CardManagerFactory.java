/*
 * Static factory for the gateway's card services: an enrollment service, a lifecycle manager
 * backed by CardEventDispatcher and a card manager backed by CardListLoader. Each call builds a
 * new instance with no caching, so callers own what they get. Each method also advances the shared
 * static counters.
 */
package util.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardEnrollmentService;
import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLifeCycleManager;
import com.welrotec.mfs.mwsdk.mobilegateway.MGCardManager;
import util.sdk.card.gateway.CardEnrollmentServiceImpl;

public final class CardManagerFactory {
    // Opaque branch state shared by the methods of this class.
    private static int flowCounter = 1;
    private static int flowMirror;

    public static MGCardEnrollmentService createEnrollmentService() {
        CardEnrollmentServiceImpl service = new CardEnrollmentServiceImpl();
        int current = flowMirror;
        // (a ^ b) + ((a & b) << 1) equals a + b, since xor gives the carry-free sum and the
        // shifted and adds the carries; with flowMirror 0 this is 0x6b = 107.
        int step = (current ^ 0x6b) + ((current & 0x6b) << 1);
        flowCounter = step % 128;
        int parity = step % 2;
        return service;
    }

    public static MGCardLifeCycleManager createLifeCycleManager() {
        CardEventDispatcher manager = new CardEventDispatcher();
        // With flowCounter at 1 this gives 48, so flowMirror becomes 48.
        int step = flowCounter + 47;
        flowMirror = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return manager;
        }
        try {
            ((CardManagerFactory) null).superHashCode();
            return manager;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static MGCardManager createCardManager() {
        CardListLoader loader = new CardListLoader();
        int current = flowMirror;
        // The same add identity gives flowMirror + 0x21, so 0 becomes 33.
        int step = (current ^ 0x21) + ((current & 0x21) << 1);
        flowCounter = step % 128;
        int parity = step % 2;
        return loader;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
