package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import java.io.Serializable

data class ScreenConfig(val documentData: CaptureStepDataBundle) : Serializable
