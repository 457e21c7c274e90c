/*
 * Process-wide singleton created eagerly with the class; it owns one SdkComponent, which every
 * caller of getSdkComponent shares.
 */
package com.ixsafen.android.sdk.capture.common

/** Holds the SDK's injection component. */
class SdkController private constructor() {
    companion object {
        private val instance = SdkController()

        @JvmStatic
        fun getInstance(): SdkController = instance
    }

    private val sdkComponent = SdkComponent()

    internal fun getSdkComponent(): SdkComponent = sdkComponent
}
