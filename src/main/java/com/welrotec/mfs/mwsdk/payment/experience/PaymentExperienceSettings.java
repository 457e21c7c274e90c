package com.welrotec.mfs.mwsdk.payment.experience;

import android.content.Context;

public final class PaymentExperienceSettings {
    private PaymentExperienceSettings() {
    }

    public static void setPaymentExperience(Context context, PaymentExperience experience) {
        throw new UnsupportedOperationException("[wallet-cps]");
    }
}
