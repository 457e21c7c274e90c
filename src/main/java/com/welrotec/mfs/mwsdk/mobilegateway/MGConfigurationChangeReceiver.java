package com.welrotec.mfs.mwsdk.mobilegateway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.secure.core.app.AppContext;

/**
 * Told (local broadcast "com.welrotec.mfs.action.MGConfigurationChanged") when the mobile gateway configuration
 * changes: the SDK keeps the application context and applies the configuration it holds again.
 */
public class MGConfigurationChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppContext.getInstance().init(context);
        MGConnectionConfiguration configuration = MobileGatewayManager.INSTANCE.getConnectionConfiguration();
        if (configuration != null) {
            MobileGatewayManager.INSTANCE.configure(configuration);
        }
    }
}
