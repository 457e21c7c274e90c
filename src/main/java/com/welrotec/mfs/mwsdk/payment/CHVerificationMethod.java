/*
 * Card-holder verification methods; DeviceCVMManager accepts only BIOMETRICS and DEVICE_KEYGUARD.
 */
package com.welrotec.mfs.mwsdk.payment;

public enum CHVerificationMethod {
    NONE,
    BIOMETRICS,
    DEVICE_KEYGUARD,
    WALLET_PIN
}
