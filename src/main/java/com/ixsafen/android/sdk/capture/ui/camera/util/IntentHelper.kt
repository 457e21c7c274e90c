package com.ixsafen.android.sdk.capture.ui.camera.util

import android.content.Intent
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle

object IntentHelper {
    private const val IXSAFEN_CONFIG = "ixsafen_config"
    private const val CAPTURE_STEP_DATA_BUNDLE = "ixsafen_capture_step_data_bundle"

    fun putIxsafenConfig(intent: Intent, ixsafenConfig: IxsafenConfig): Intent =
        intent.putExtra(IXSAFEN_CONFIG, ixsafenConfig)

    fun putCaptureStepDataBundle(intent: Intent, bundle: CaptureStepDataBundle): Intent =
        intent.putExtra(CAPTURE_STEP_DATA_BUNDLE, bundle)

    fun getIxsafenConfig(intent: Intent): IxsafenConfig =
        requireNotNull(intent.getSerializableExtra(IXSAFEN_CONFIG) as IxsafenConfig?) { "no $IXSAFEN_CONFIG in the intent" }

    fun getCaptureStepDataBundle(intent: Intent): CaptureStepDataBundle =
        requireNotNull(intent.getSerializableExtra(CAPTURE_STEP_DATA_BUNDLE) as CaptureStepDataBundle?) {
            "no $CAPTURE_STEP_DATA_BUNDLE in the intent"
        }
}
