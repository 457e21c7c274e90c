/*
 * Three choices that PaymentExperienceSettings stores and reads back.
 */
package com.welrotec.mfs.mwsdk.payment.experience;

public enum PaymentExperience {
    ONE_TAP_ENABLED,
    ONE_TAP_REQUIRES_SDK_INITIALIZED,
    TWO_TAP_ALWAYS
}
