// Stand-in for the Samsung Pay SDK (samsungpay.jar, not served by any registry) and the Samsung Pay app's card
// store behind it: the cards added through addCard are kept in memory (per process, as in the wallet app) and
// listed by getAllCards; answers come on the main thread.
package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Both calls check walletState, then answer on the main thread. getAllCards ignores cardFilter,
 * which narrows the list in the real SDK. addCard does not hand the request to the Samsung Pay app
 * as the real SDK does: it stores an ACTIVE card with a random id at once, when the payload is
 * non-empty and the provider is VI, MC, AX or PB.
 */
public class CardManager extends SpaySdk {
    public static final String CARD_TYPE_CREDIT_DEBIT = "PAYMENT";
    public static final String CARD_TYPE_CREDIT = "CREDIT";
    public static final String CARD_TYPE_DEBIT = "DEBIT";
    public static final String PROVIDER_VISA = "VI";
    public static final String PROVIDER_MASTERCARD = "MC";
    public static final String PROVIDER_AMEX = "AX";
    public static final String PROVIDER_PAGOBANCOMAT = "PB";
    public static final String EXTRA_BRAND = "brand";
    public static final String EXTRA_ISSUER_ID = "issuerId";

    private static final List<Card> WALLET = new ArrayList<>();

    public CardManager(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    public void getAllCards(Bundle cardFilter, GetCardListener listener) {
        int state = walletState();
        List<Card> cards;
        synchronized (WALLET) {
            cards = new ArrayList<>(WALLET);
        }
        post(() -> {
            if (state == SPAY_READY) {
                listener.onSuccess(cards);
            } else {
                listener.onFail(state == SPAY_NOT_SUPPORTED ? ERROR_SPAY_APP_NOT_FOUND : ERROR_PARTNER_INFO_INVALID, new Bundle());
            }
        });
    }

    public void addCard(AddCardInfo info, AddCardListener listener) {
        int state = walletState();
        Bundle detail = info == null ? null : info.getCardDetail();
        String payload = detail == null ? null : detail.getString(AddCardInfo.EXTRA_PROVISION_PAYLOAD);
        String provider = info == null ? null : info.getTokenizationProvider();
        if (state != SPAY_READY) {
            post(() -> listener.onFail(state == SPAY_NOT_SUPPORTED ? ERROR_SPAY_APP_NOT_FOUND : ERROR_PARTNER_INFO_INVALID, new Bundle()));
            return;
        }
        if (payload == null || payload.isEmpty() || brandOf(provider) == null) {
            post(() -> listener.onFail(ERROR_INVALID_PARAMETER, new Bundle()));
            return;
        }
        Bundle cardInfo = new Bundle();
        cardInfo.putString(AddCardInfo.EXTRA_LAST4_FPAN, detail.getString(AddCardInfo.EXTRA_LAST4_FPAN));
        cardInfo.putString(EXTRA_ISSUER_ID, detail.getString(AddCardInfo.EXTRA_ISSUER_ID));
        cardInfo.putString(EXTRA_BRAND, brandOf(provider).name());
        Card card = new Card(UUID.randomUUID().toString(), Card.ACTIVE, cardInfo);
        synchronized (WALLET) {
            WALLET.add(card);
        }
        post(() -> {
            listener.onProgress(1, 1, new Bundle());
            listener.onSuccess(ERROR_NONE, card);
        });
    }

    private static Brand brandOf(String provider) {
        if (PROVIDER_VISA.equals(provider)) return Brand.VISA;
        if (PROVIDER_MASTERCARD.equals(provider)) return Brand.MASTERCARD;
        if (PROVIDER_AMEX.equals(provider)) return Brand.AMERICANEXPRESS;
        if (PROVIDER_PAGOBANCOMAT.equals(provider)) return Brand.PAGOBANCOMAT;
        return null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
