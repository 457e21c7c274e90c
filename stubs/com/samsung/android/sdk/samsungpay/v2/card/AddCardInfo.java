// Stand-in for the Samsung Pay SDK (samsungpay.jar, not served by any registry): what an add-card request carries.
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

public class AddCardInfo {
    public static final String EXTRA_PROVISION_PAYLOAD = "provisionPayload";
    public static final String EXTRA_LAST4_FPAN = "last4Fpan";
    public static final String EXTRA_ISSUER_ID = "issuerId";

    private final String cardType;
    private final String tokenizationProvider;
    private final Bundle cardDetail;

    public AddCardInfo(String cardType, String tokenizationProvider, Bundle cardDetail) {
        this.cardType = cardType;
        this.tokenizationProvider = tokenizationProvider;
        this.cardDetail = cardDetail;
    }

    public String getCardType() {
        return cardType;
    }

    public String getTokenizationProvider() {
        return tokenizationProvider;
    }

    public Bundle getCardDetail() {
        return cardDetail;
    }
}
