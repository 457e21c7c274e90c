/*
 * Activity base that keeps the injected config in a lateinit field and exposes it as
 * injectedIxsafenConfig.
 */
package com.ixsafen.android.sdk.capture.ui

import com.ixsafen.android.sdk.capture.IxsafenConfig

abstract class IxsafenCoreActivity : BaseActivity() {
    lateinit var ixsafenConfig: IxsafenConfig

    override val injectedIxsafenConfig: IxsafenConfig
        get() = ixsafenConfig
}
