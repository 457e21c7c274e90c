// Stand-in for the Samsung Pay SDK (samsungpay.jar, not served by any registry): the wallet status, from
// whether the Samsung Pay app is installed and the partner's service id; answered on the main thread.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SamsungPay extends SpaySdk {
    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    public void getSamsungPayStatus(StatusListener listener) {
        int state = walletState();
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(state, new Bundle()));
    }
}
