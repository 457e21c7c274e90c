package util.pay.core.card;

import android.content.Context;

import util.aid.tlv.CardSession;

/** The session of the app's card store, for the payment core (the SDK components' CardDataProvider). */
public final class CardDataProvider {
    private CardDataProvider() {
    }

    public static CardSession createCardSession(Context context) {
        return util.sdk.components.provider.CardDataProvider.getCardSession(context);
    }
}
