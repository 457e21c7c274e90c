// Stand-in for Google Pay's TapAndPay API (play-services-tapandpay, not served by any registry): a token's state.
package com.google.android.gms.tapandpay;

public class TokenStatus {
    private final int tokenState;

    TokenStatus(int tokenState) {
        this.tokenState = tokenState;
    }

    public int getTokenState() {
        return tokenState;
    }
}
