/*
 * Reads every card from CardRepository on the worker thread and passes the snapshot to the
 * listener through CardListSuccessNotifier. If reading throws, the exception message is wrapped in
 * a CardError with UNEXPECTED_INTERNAL_ERROR and passed on through CardListErrorNotifier instead.
 * Both notifiers are queued with AppContextHolder.execute, not post.
 */
package util.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLiteEntry;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardListFetchListener;

import java.util.Collection;

import util.h.transaction.AppContextHolder;

final class CardListFetchTask implements Runnable {
    // Opaque counters advanced on every run
    private static int phase = 1;
    private static int cycle;
    final CardListLoader this$0;
    final CardListFetchListener listener;

    CardListFetchTask(CardListLoader this$0,CardListFetchListener cardListFetchListener) {
        this.this$0 = this$0;
        this.listener = cardListFetchListener;
    }

    @Override
    public void run() {
        l1: {
            try {
                // getAllCards returns a copy, so repository changes made after this point do not
                // alter what the listener receives.
                final Collection<MGCardLiteEntry> allCards = CardRepository.getAllCards();
                // access$7200 only returns CardListLoader's TAG, and the result is discarded here.
                CardListLoader.access$7200();
                AppContextHolder.getInstance().execute(new CardListSuccessNotifier(this, allCards));
            } catch (Exception e) {
                CardListLoader.access$7200();
                final CardError error = new CardError(MGErrorCode.UNEXPECTED_INTERNAL_ERROR, e.getMessage());
                CardListLoader.access$7200();
                AppContextHolder.getInstance().execute(new CardListErrorNotifier(this, error));
                // Leaving the block skips the counter update that follows a successful hand-off.
                break l1;
            }
            int i = cycle + 116 - 1;
            phase = i % 128;
            int i1 = i % 2;
        }
        // The phase and cycle counters are bookkeeping only; the listener outcome is already fixed
        // by this point.
        int i = phase;
        int i1 = (i ^ 0x49) + ((i & 0x49) << 1);
        cycle = i1 % 128;
        if ((i1 % 2 != 0 ? 43 : 20) != 20) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }
}
