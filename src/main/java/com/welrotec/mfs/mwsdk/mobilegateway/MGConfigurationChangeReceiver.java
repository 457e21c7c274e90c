package com.welrotec.mfs.mwsdk.mobilegateway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Told (local broadcast "com.welrotec.mfs.action.MGConfigurationChanged") when the mobile gateway configuration changes. */
public class MGConfigurationChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        throw new UnsupportedOperationException("[wallet-mg]");
    }
}
