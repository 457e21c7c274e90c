package util.sdk.components.provider;

import android.content.Context;

import util.aid.tlv.CardSession;

/** Gives the SDK components the session of the app's card store. */
public final class CardDataProvider {
    private static CardSession session;

    private CardDataProvider() {
    }

    public static synchronized CardSession getCardSession(Context context) {
        if (session == null) {
            session = new CardSession(context == null ? null : context.getApplicationContext());
        }
        return session;
    }
}
