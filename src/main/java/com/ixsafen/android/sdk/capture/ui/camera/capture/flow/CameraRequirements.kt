package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig

/** What a flow needs from the camera. Data classes, so an equal requirement is recognised as unchanged. */
sealed class CameraRequirements {
    abstract val torchMode: TorchMode

    data class None(override val torchMode: TorchMode = TorchMode.OFF) : CameraRequirements()
    data class ImageCapture(override val torchMode: TorchMode = TorchMode.OFF) : CameraRequirements()
    data class VideoCapture(
        val captureConfig: VideoCaptureConfig,
        override val torchMode: TorchMode = TorchMode.OFF
    ) : CameraRequirements()
}
