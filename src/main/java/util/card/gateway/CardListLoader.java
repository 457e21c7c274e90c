package util.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardManager;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardListFetchListener;

import util.h.transaction.AppContextHolder;

/** Lists the gateway cards of this wallet (CardListFetchTask on the SDK worker thread). */
public final class CardListLoader implements MGCardManager {
    static final String TAG = CardListLoader.class.getSimpleName();

    @Override
    public void getAllCards(CardListFetchListener listener) {
        AppContextHolder.getInstance().execute(new CardListFetchTask(this, listener));
    }

    static String access$7200() {
        return TAG;
    }
}
