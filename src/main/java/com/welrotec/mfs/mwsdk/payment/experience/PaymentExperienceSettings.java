/*
 * Static helpers around the stored payment experience; the class cannot be instantiated.
 */
package com.welrotec.mfs.mwsdk.payment.experience;

import android.content.Context;
import java.nio.charset.StandardCharsets;
import util.h.xy.experience.ExperienceStore;

public final class PaymentExperienceSettings {
    private PaymentExperienceSettings() {
    }

    /** Kept by the SDK's experience store (its name, e.g. "ONE_TAP_ENABLED"). */
    public static void setPaymentExperience(Context context, PaymentExperience experience) {
        // Stores the constant's name as UTF-8 bytes, so renaming a constant changes what is saved.
        ExperienceStore.save(context, experience.name().getBytes(StandardCharsets.UTF_8));
    }

    public static PaymentExperience getPaymentExperience(Context context) {
        return ExperienceStore.getExperience(context);
    }
}
