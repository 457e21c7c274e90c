package com.welrotec.mfs.mwsdk.payment.cdcvm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Told when the user unlocks the device (USER_PRESENT): a device-CVM pre-entry for the next payment. */
public class DeviceCVMPreEntryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        throw new UnsupportedOperationException("[hce]");
    }
}
