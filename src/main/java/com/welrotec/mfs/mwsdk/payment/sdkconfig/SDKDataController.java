package com.welrotec.mfs.mwsdk.payment.sdkconfig;

import android.content.Context;

public final class SDKDataController {
    public static final SDKDataController INSTANCE = new SDKDataController();

    private SDKDataController() {
    }

    public void wipeAll(Context context) {
        throw new UnsupportedOperationException("[wallet-cps]");
    }
}
