package util.sdk.card.security;

import android.content.Context;

import util.sdk.cps.CpsService;

/** Whether the wallet's secure enrollment is done: the provisioning side then holds the wallet id it was given. */
public final class SecureWalletCheck {
    private SecureWalletCheck() {
    }

    public static boolean isEnrolled(Context context) {
        return CpsService.init(context).getWalletId() != null;
    }
}
