package com.welrotec.mfs.mwsdk.payment.sdkconfig;

import android.content.Context;

public final class SDKDataController {
    public static final SDKDataController INSTANCE = new SDKDataController();

    private SDKDataController() {
    }

    /** Forgets the wallet: its enrollment, push token, cards and default card. */
    public void wipeAll(Context context) {
        context.getSharedPreferences("wallet_cps", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
