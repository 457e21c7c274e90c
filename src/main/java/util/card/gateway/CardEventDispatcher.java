package util.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLifeCycleManager;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGCardLifecycleEventListener;

import util.h.transaction.AppContextHolder;

/**
 * Suspends, resumes and deletes gateway cards: each request runs as CardLifecycleTask on the SDK worker thread;
 * the listener is told on the main thread (CardDeleteSuccessNotifier deleted, CardStatusChangeNotifier state changed,
 * CardLifecycleErrorNotifier error).
 */
public final class CardEventDispatcher implements MGCardLifeCycleManager {
    static final String SUSPEND = "SUSPEND";
    static final String RESUME = "RESUME";
    static final String DELETE = "DELETE";

    @Override
    public void suspendCard(String digitalCardId, MGCardLifecycleEventListener listener) {
        AppContextHolder.getInstance().execute(new CardLifecycleTask(this, listener, digitalCardId, SUSPEND));
    }

    @Override
    public void resumeCard(String digitalCardId, MGCardLifecycleEventListener listener) {
        AppContextHolder.getInstance().execute(new CardLifecycleTask(this, listener, digitalCardId, RESUME));
    }

    @Override
    public void deleteCard(String digitalCardId, MGCardLifecycleEventListener listener) {
        AppContextHolder.getInstance().execute(new CardLifecycleTask(this, listener, digitalCardId, DELETE));
    }
}
