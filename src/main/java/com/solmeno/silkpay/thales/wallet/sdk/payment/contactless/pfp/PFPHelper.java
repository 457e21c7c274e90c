/*
 * Enum singleton that exposes one SDK initialisation entry point, taking a Context and a flag for
 * resetting the database.
 */
package com.solmeno.silkpay.thales.wallet.sdk.payment.contactless.pfp;

import android.content.Context;

public enum PFPHelper {

    INSTANCE;

    private static final String TAG = PFPHelper.class.getSimpleName();

    public void initSDKs(final Context context, final boolean resetDatabase) {
    }

}
