// Stand-in for Google Pay's TapAndPay API (play-services-tapandpay, not served by any registry): constants and
// the data-changed listener.
package com.google.android.gms.tapandpay;

public interface TapAndPay {
    int TOKEN_PROVIDER_AMEX = 2;
    int TOKEN_PROVIDER_MASTERCARD = 3;
    int TOKEN_PROVIDER_VISA = 4;
    int TOKEN_PROVIDER_PAGOBANCOMAT = 15;

    int CARD_NETWORK_AMEX = 1;
    int CARD_NETWORK_MASTERCARD = 3;
    int CARD_NETWORK_VISA = 4;
    int CARD_NETWORK_PAGOBANCOMAT = 13;

    int TOKEN_STATE_UNTOKENIZED = 1;
    int TOKEN_STATE_PENDING = 2;
    int TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION = 3;
    int TOKEN_STATE_SUSPENDED = 4;
    int TOKEN_STATE_ACTIVE = 5;

    /** Status codes of ApiException. */
    int TAP_AND_PAY_NO_ACTIVE_WALLET = 15002;
    int TAP_AND_PAY_TOKEN_NOT_FOUND = 15003;
    int TAP_AND_PAY_UNAVAILABLE = 15009;

    String EXTRA_ISSUER_TOKEN_ID = "extra_issuer_token_id";

    interface DataChangedListener {
        void onDataChanged();
    }
}
