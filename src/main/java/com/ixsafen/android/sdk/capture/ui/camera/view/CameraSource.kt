package com.ixsafen.android.sdk.capture.ui.camera.view

import android.graphics.SurfaceTexture
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig

/**
 * The camera device as the SDK uses it: a preview with frames, still pictures and video recording.
 * HardwareCameraSource drives the device's camera; CameraSourcePreview.cameraSourceFactory picks the source.
 */
interface CameraSource {
    interface Callback {
        /** An NV21 preview frame of width x height; rotation = clockwise degrees that turn it upright. */
        fun onFrame(data: ByteArray, width: Int, height: Int, rotation: Int)
        fun onError(error: Throwable)
    }

    class TakePictureException(cause: Throwable) : Exception(cause.message, cause)
    class CameraNotFoundException(message: String) : Exception(message)
    class CameraInUseException(cause: Throwable) : Exception(cause.message, cause)

    /** True when the preview must be drawn on a TextureView surface before start. */
    val needsSurface: Boolean
    val isRecording: Boolean

    /** Opens the camera and starts its preview; throws CameraNotFoundException or CameraInUseException. */
    fun start(front: Boolean, forVideo: Boolean, surface: SurfaceTexture?, callback: Callback)
    fun setTorch(on: Boolean)
    /** Focus and metering on the centre area taking these shares of the width and height. */
    fun setFocusArea(horizontalShare: Float, verticalShare: Float)
    fun takePicture(playSound: Boolean, onPicture: (ByteArray, Int, Int) -> Unit, onError: (Exception) -> Unit)
    /** onDone(true) when stopped with success, onDone(false) when cancelled; onTimeout when maxDurationMs ran out. */
    fun startRecording(path: String, config: VideoCaptureConfig, onDone: (Boolean) -> Unit, onTimeout: () -> Unit)
    fun stopRecording(success: Boolean)
    fun stop()
    fun release()
}
