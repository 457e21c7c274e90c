// Stand-in for the Huawei wallet app's NFC open service (com.huawei.nfc.sdk.service.IUMPSOpenService, an AIDL
// service of an on-device app; not served by any registry): a bound service whose register(callback) answers
// onOpened with this device's info (a digest of ANDROID_ID), as the wallet does.
package com.huawei.wallet;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import java.nio.charset.StandardCharsets;
import util.enums.map.AppSecrets;
import util.nfc.ipc.OpenCallback;
import util.nfc.ipc.OpenService;

public class OpenServiceStandIn extends Service {
    /** The binder the wallet hands out for the open-service intent. */
    public static IBinder binder(Context context) {
        return new OpenService.OpenServiceStub() {
            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            public void register(OpenCallback callback) throws RemoteException {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                callback.onOpened(AppSecrets.digest(new byte[][]{String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)}));
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder(this);
    }
}
