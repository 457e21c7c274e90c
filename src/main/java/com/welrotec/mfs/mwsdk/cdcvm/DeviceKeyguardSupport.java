package com.welrotec.mfs.mwsdk.cdcvm;

import util.core.sdk.text.SupportDescriptions;

/**
 * Details about the device keyguard support.
 */
public enum DeviceKeyguardSupport
{
    /**
     * The Android version of the device is not supported
     */
    ANDROID_VERSION_NOT_SUPPORTED( SupportDescriptions.ANDROID_VERSION_NOT_SUPPORTED ), /**
     * The device does not have a secure lock set.
     */
    SECURE_LOCK_NOT_PRESENTED( SupportDescriptions.SECURE_LOCK_NOT_PRESENTED ), /**
     * The device supports a secure keyguard.
     */
    SUPPORTED( SupportDescriptions.SUPPORTED );

    private String description;

    private DeviceKeyguardSupport(String strDescription) {
        description = strDescription;
    }

    @Override
    public String toString() {
        return description;
    }
}
