/*
 * Sits between a presenter and the preview's camera source. It tracks whether the camera is
 * running, so torch changes can be applied live, and whether frames are wanted, which gates
 * forwarding from onFrame. Camera failures from start and from the source's callbacks are turned
 * into listener calls. Overlay areas are stored as copies and returned as integer Frames. The zoom
 * and offset helpers convert between preview pixels and picture pixels. Frames only flow after
 * start succeeds and setFrameCallback has been called; stop clears both flags.
 */
package com.ixsafen.android.sdk.capture.ui.camera

import android.graphics.RectF
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import com.ixsafen.android.sdk.capture.ui.camera.exception.UnknownCameraException
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSource
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSourcePreview
import kotlin.math.max

/**
 * Drives the preview's camera source for the presenter: start/stop, torch, frames, recording, and the
 * mapping between the overlay's areas (preview coordinates) and picture coordinates (centre-crop).
 */
class CameraWrapper(
    private val preview: CameraSourcePreview,
    private val listener: CameraWrapperListener
) : CameraSource.Callback {

    /**
     * Receives every outcome of start, the preview-ready signal, and each frame while frames are
     * wanted.
     */
    interface CameraWrapperListener {
        fun onCameraPreviewAvailable()
        fun onCameraUnavailable()
        fun onCameraNotFound()
        fun onUnknownCameraError(exception: UnknownCameraException)
        fun onNextFrame(data: ByteArray, width: Int, height: Int, rotation: Int)
    }

    /**
     * Default sensor for start when the caller does not pass one.
     */
    private var isFront = false
    /**
     * True only between a successful cameraSource.start and the next stop.
     */
    private var started = false
    /**
     * Reset by stop; start leaves it alone, but a restart calls stop first, so setFrameCallback
     * must be called again after each restart.
     */
    private var framesWanted = false
    private var visibleLimits: RectF? = null
    private var realLimits: RectF? = null

    var torchMode: TorchMode = TorchMode.OFF
        set(value) {
            field = value
            // Before start the value is only stored; start applies it once the camera is open.
            if (started) preview.cameraSource.setTorch(value == TorchMode.ON)
        }

    val isRecording: Boolean get() = preview.cameraSource.isRecording

    init {
        // Registered in the constructor, so the listener hears about the preview even if it
        // becomes ready before start.
        preview.previewAvailableListener = { listener.onCameraPreviewAvailable() }
    }

    fun setIsFront(isFront: Boolean) {
        this.isFront = isFront
    }

    /** videoCaptureConfig is given by video flows; the recording itself takes its config in CameraSourcePreview.startVideo. */
    fun start(shouldCaptureVideo: Boolean, shouldUseFronSensor: Boolean = isFront, videoCaptureConfig: VideoCaptureConfig? = null) {
        // Restarting closes the running camera first and clears the frame flag.
        if (started) stop()
        try {
            // Video is enabled either by the flag or by passing any videoCaptureConfig.
            preview.cameraSource.start(shouldUseFronSensor, shouldCaptureVideo || videoCaptureConfig != null, preview.surfaceTexture, this)
            // Set only after the open succeeds, so a failed start leaves the wrapper stopped.
            started = true
            // Reapplies a torch mode that was set while the camera was closed.
            preview.cameraSource.setTorch(torchMode == TorchMode.ON)
        } catch (e: CameraSource.CameraNotFoundException) {
            listener.onCameraNotFound()
        } catch (e: CameraSource.CameraInUseException) {
            listener.onCameraUnavailable()
        } catch (e: Exception) {
            // Any other failure is wrapped, so the listener gets one error type with the cause
            // inside.
            listener.onUnknownCameraError(UnknownCameraException(e))
        }
    }

    /**
     * After this call, frames reach listener.onNextFrame until the next stop.
     */
    fun setFrameCallback() {
        framesWanted = true
    }

    fun stop() {
        framesWanted = false
        started = false
        preview.cameraSource.stop()
    }

    fun release() = preview.cameraSource.release()

    fun finishRecording(isSuccess: Boolean) = preview.cameraSource.stopRecording(isSuccess)

    fun configureCamera(bigHorizontalWeight: Float, verticalWeight: Float) =
        preview.cameraSource.setFocusArea(bigHorizontalWeight, verticalWeight)

    /** visible = the area the overlay shows, real = the larger area kept when cropping. */
    fun setPreviewLimits(visible: RectF, real: RectF) {
        // Copies the rectangles, so later changes by the caller to its own RectF objects do not
        // move the stored areas.
        visibleLimits = RectF(visible)
        realLimits = RectF(real)
    }

    /**
     * Null until setPreviewLimits has been called.
     */
    fun getOuterPreviewLimits(): RectF? = realLimits

    /**
     * Edges are truncated to Int; for example, a left edge of 10.9 becomes 10.
     */
    fun getOuterPreviewLimitsFrame(): Frame? = realLimits?.toFrame()

    fun getInnerPreviewLimitsFrame(): Frame? = visibleLimits?.toFrame()

    /** Preview pixels per picture pixel: the picture fills the preview, centre-cropped. */
    fun getZoomFactor(pictureHeight: Int, pictureWidth: Int): Float =
        max(preview.width / pictureWidth.toFloat(), preview.height / pictureHeight.toFloat())

    /** How far (in preview pixels) the scaled picture reaches past the preview's left edge. */
    fun getHorizontalOffset(pictureHeight: Int, pictureWidth: Int): Float =
        (pictureWidth * getZoomFactor(pictureHeight, pictureWidth) - preview.width) / 2

    /**
     * Example: a preview of 1080 x 1920 and a picture of 1080 wide by 1440 high give zoom max(1.0,
     * 1.333) = 1.333. The horizontal offset is (1440 - 1080) / 2 = 180 and the vertical offset is
     * (1920 - 1920) / 2 = 0.
     */
    fun getVerticalOffset(pictureHeight: Int, pictureWidth: Int): Float =
        (pictureHeight * getZoomFactor(pictureHeight, pictureWidth) - preview.height) / 2

    override fun onFrame(data: ByteArray, width: Int, height: Int, rotation: Int) {
        // Frames arriving before setFrameCallback, or after stop, are dropped.
        if (framesWanted) listener.onNextFrame(data, width, height, rotation)
    }

    override fun onError(error: Throwable) {
        // Errors raised by the source after start reach the same listener method as unknown
        // failures during start.
        listener.onUnknownCameraError(UnknownCameraException(error))
    }

    /**
     * toInt truncates toward zero, so fractional overlay edges shift by less than one pixel.
     */
    private fun RectF.toFrame() = Frame(width = width().toInt(), height = height().toInt(), left = left.toInt(), top = top.toInt())
}
