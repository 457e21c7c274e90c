/*
 * Connects a capture screen, a camera wrapper and a capture flow chosen from the launching intent.
 * setUp must run first to build the wrapper, then start picks the flow and asks for its
 * permissions, and permissionHasGranted starts the flow. Camera requirements are always stored,
 * but they are applied only while the preview is available, and onCameraPreviewAvailable replays
 * the stored one. Preview frames go to the flow through onNextFrame, and captured pictures are
 * cropped, written to the flow's file, and then reported to the flow. During video recording, a
 * storage observer can end the recording early.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.content.Intent
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.internal.util.logging.Timber
import com.ixsafen.android.sdk.capture.ui.camera.CameraWrapper
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.Exif
import com.ixsafen.android.sdk.capture.ui.camera.Frame
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.BaseFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.CameraRequirements
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.FlowFinder
import com.ixsafen.android.sdk.capture.ui.camera.exception.UnknownCameraException
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInteractor
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSourcePreview
import com.ixsafen.android.sdk.capture.utils.ImageUtils
import com.ixsafen.android.sdk.capture.utils.rxDispose
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Registered as the wrapper's listener in setUp, so the camera callbacks below arrive here.
 */
internal class CaptureFlowPresenter(
    private val livenessInteractor: LivenessInteractor,
    private val imageUtils: ImageUtils,
    private val schedulersProvider: SchedulersProvider,
) : CameraWrapper.CameraWrapperListener {

    /**
     * These lateinit fields are set only by setUp and start; any member that reads them before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var view: CaptureFlow
    private lateinit var cameraWrapper: CameraWrapper
    private lateinit var flowFinder: FlowFinder
    /**
     * Gates updateCameraState. It becomes true in onCameraPreviewAvailable and false in
     * stopCamera().
     */
    private var cameraPreviewAvailable = false
    /**
     * Cached so that metrics measured before the preview exists can still configure the camera in
     * onCameraPreviewAvailable.
     */
    private var overlayMetrics: OverlayMetrics? = null
    private var storageThresholdDisposable: Disposable? = null
    private var cameraRequirement: CameraRequirements = CameraRequirements.None()

    private lateinit var currentFlow: BaseFlow

    /**
     * Returns null until start has chosen a flow, so callers can ask safely before that.
     */
    fun getCurrentFlow(): BaseFlow? = if (::currentFlow.isInitialized) currentFlow else null

    fun setUp(view: CaptureFlow, flowFinder: FlowFinder, cameraPreview: CameraSourcePreview) {
        this.view = view
        this.flowFinder = flowFinder
        cameraWrapper = CameraWrapper(cameraPreview, this).apply {
            // The wrapper is created for the rear sensor.
            setIsFront(false)
        }
    }

    fun start(intent: Intent) {
        currentFlow = flowFinder.findFlow(intent)

        // Lets the flow observe the screen's lifecycle events.
        view.activityLifecycle.addObserver(currentFlow)

        val requiredPermissions = currentFlow.requiredPermissions
        // The flow starts only after permissionHasGranted is called.
        view.requestForPermissions(requiredPermissions)
    }

    fun getCameraRequirement(): CameraRequirements = cameraRequirement

    fun updateCameraRequirement(cameraRequirements: CameraRequirements) {
        // A requirement equal to the stored one returns early, so the camera is not restarted for
        // a repeated request.
        if (cameraRequirement == cameraRequirements) return
        cameraRequirement = cameraRequirements
        updateCameraState(cameraRequirements = cameraRequirements)
    }

    /**
     * Full shutdown that does not touch the stored requirement or the preview flag. The storage
     * observer is also disposed so it cannot finish a recording afterwards.
     */
    fun stop() {
        stopCamera(CameraRequirements.None())
        rxDispose(storageThresholdDisposable)
    }

    fun stopCamera() {
        // This stops the camera only if the preview was available and the requirement was not
        // already None. Clearing the flag afterwards means later requirement changes are just
        // stored until the preview returns. The flow's requirement is kept for that return.
        val flowRequirement = cameraRequirement
        updateCameraRequirement(CameraRequirements.None())
        cameraPreviewAvailable = false
        cameraRequirement = flowRequirement
    }

    /**
     * Sets the torch from the None requirement, then stops and releases the camera in that order.
     */
    private fun stopCamera(cameraRequirements: CameraRequirements.None) {
        with(cameraWrapper) {
            torchMode = cameraRequirements.torchMode
            stop()
            release()
        }
    }

    private fun updateCameraState(cameraRequirements: CameraRequirements = cameraRequirement) {
        // Without a preview, nothing is applied; the stored requirement waits for
        // onCameraPreviewAvailable.
        if (!cameraPreviewAvailable) return
        when (cameraRequirements) {
            is CameraRequirements.VideoCapture -> startCameraForVideo(cameraRequirements)
            is CameraRequirements.ImageCapture -> startCameraForImage(cameraRequirements)
            is CameraRequirements.None -> stopCamera(cameraRequirements)
        }
    }

    private fun startCameraForImage(imageRequirements: CameraRequirements.ImageCapture) {
        cameraWrapper.apply {
            torchMode = imageRequirements.torchMode
            start(shouldCaptureVideo = false, shouldUseFronSensor = false)
            // Frame delivery is what drives onNextFrame for image capture.
            setFrameCallback()
        }
    }

    private fun startCameraForVideo(videoRequirement: CameraRequirements.VideoCapture) {
        cameraWrapper.apply {
            torchMode = videoRequirement.torchMode
            start(
                shouldCaptureVideo = true,
                videoCaptureConfig = videoRequirement.captureConfig
            )
            // Frames keep flowing to the flow while recording video too.
            setFrameCallback()
        }
    }

    fun permissionHasGranted() {
        startFlow()
    }

    private fun startFlow() {
        currentFlow.start()
    }

    fun cleanUpCaptureSession(vararg filePrefix: String) {
        // Deletes files whose names start with any given prefix, ignoring case. For example,
        // prefix "VID" matches "video_1.mp4". With no prefixes, any() is false and nothing is
        // deleted.
        view.capturedFilesDir
            .listFiles { _, name -> listOf(*filePrefix).any { prefix -> name.startsWith(prefix, true) } }
            .map { it.delete() }
    }

    /**
     * This is the same file that onPictureCaptured writes.
     */
    fun getOutputFilePath(): String = File(view.capturedFilesDir, currentFlow.captureFilename).absolutePath

    fun startVideoRecording() {
        // Does nothing unless the stored requirement is video capture.
        val captureConfig = (cameraRequirement as? CameraRequirements.VideoCapture)?.captureConfig ?: return
        startStorageThresholdObserver(captureConfig)
    }

    fun stopVideoRecording(isSuccess: Boolean) {
        // The observer is disposed first so it cannot call finishRecording a second time.
        rxDispose(storageThresholdDisposable)

        cameraWrapper.apply {
            torchMode = TorchMode.OFF
            // finishRecording is called only for an active recording.
            if (isRecording) {
                finishRecording(isSuccess)
            }
        }
    }

    private fun startStorageThresholdObserver(videoCaptureConfig: VideoCaptureConfig) {
        rxDispose(storageThresholdDisposable)
        // Polling starts only when free space is below maxSize plus the threshold. With maxSize 50
        // and threshold 10, free space 55 starts polling (55 < 60), while free space 100 does not.
        if (livenessInteractor.getAvailableStorageSpace() < videoCaptureConfig.maxSize + videoCaptureConfig.outOfStorageThreshold) {
            // Checks free space every second and, through take(1), ends at the first reading below
            // the threshold.
            storageThresholdDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .map { livenessInteractor.getAvailableStorageSpace() }
                .filter { it < videoCaptureConfig.outOfStorageThreshold }
                .take(1)
                .subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.ui)
                .subscribe(
                    {
                        // Runs on the ui scheduler. It stops the recording as failed, then tells
                        // the view.
                        cameraWrapper.finishRecording(false)
                        view.onStorageThresholdReached()
                    },
                    { e -> Timber.e(e, "Error on available storage calculation: ${e.message}") }
                )
        }
    }

    /**
     * Configures the camera from any metrics cached earlier, then applies the stored requirement.
     */
    override fun onCameraPreviewAvailable() {
        cameraPreviewAvailable = true
        overlayMetrics?.run { cameraWrapper.configureCamera(bigHorizontalWeight, verticalWeight) }
        updateCameraState()
    }

    override fun onCameraUnavailable() {
        view.showMessage(
            titleRes = com.ixsafen.android.sdk.capture.R.string.ixsafen_generic_error_title,
            messageRes = com.ixsafen.android.sdk.capture.R.string.ixsafen_generic_error_camera_used_by_other_app,
        ) {
            view.finishActivity()
        }
    }

    override fun onCameraNotFound() {
        view.showMessage(
            titleRes = com.ixsafen.android.sdk.capture.R.string.ixsafen_generic_error_title,
            messageRes = com.ixsafen.android.sdk.capture.R.string.ixsafen_generic_error_camera_unavailable,
        ) {
            view.finishActivity()
        }
    }

    /**
     * Ends the screen with result code -2 and the exception in the result extras.
     */
    override fun onUnknownCameraError(exception: UnknownCameraException) {
        val data = Intent().putExtra("ixsafen_exception_result", exception)
        view.finishActivityWithResult(resultCode = -2, resultIntent = data)
    }

    override fun onNextFrame(data: ByteArray, width: Int, height: Int, rotation: Int) {
        val outerPreviewLimitsFrame = cameraWrapper.getOuterPreviewLimitsFrame()
        val innerPreviewLimitsFrame = cameraWrapper.getInnerPreviewLimitsFrame()
        // Frames are dropped until setMeasuredFrameRectangles has given the wrapper its preview
        // limits.
        if (innerPreviewLimitsFrame == null || outerPreviewLimitsFrame == null) return

        // The metrics pair holds the width first and the height second.
        val surfaceViewHeight = view.getCameraViewMetrics().second.toInt()
        val surfaceViewWidth = view.getCameraViewMetrics().first.toInt()

        val primitiveFrame = DocumentDetectionFrame(
            data,
            width,
            height,
            surfaceViewHeight,
            surfaceViewWidth,
            outerPreviewLimitsFrame,
            innerPreviewLimitsFrame,
            rotation
        )

        // Every frame that passes the limit check is handed to the current flow.
        currentFlow.processCameraFrame(primitiveFrame)
    }

    fun onPictureCaptured(
        jpegData: ByteArray,
        pictureWidth: Int,
        pictureHeight: Int,
    ) {
        // This stays null when no outer preview limits exist, and then the uncropped JPEG is
        // saved.
        var croppedImage: ByteArray? = null
        cameraWrapper.getOuterPreviewLimits()?.run {
            // Preview coordinates are mapped into picture coordinates by adding the wrapper's
            // offsets and dividing by the zoom. For example, width 800 at zoom 2 gives 400, and
            // left 100 with offset 60 gives 160/2 = 80.
            val zoomFactor = cameraWrapper.getZoomFactor(pictureHeight, pictureWidth)
            val frameToCrop = Frame(
                width = (width() / zoomFactor).toInt(),
                height = (height() / zoomFactor).toInt(),
                left = ((left + cameraWrapper.getHorizontalOffset(pictureHeight, pictureWidth)) / zoomFactor).toInt(),
                top = ((top + cameraWrapper.getVerticalOffset(pictureHeight, pictureWidth)) / zoomFactor).toInt()
            )
            // The rotation is read from the JPEG's EXIF orientation.
            val rotation = imageUtils.getExifOrientationDegrees(Exif.exifOrientationIdentifier(jpegData))
            // The picture size is also passed as the view size, and no inner frame is given, since
            // only the outer rectangle is cropped.
            val primitiveFrame = DocumentDetectionFrame(
                jpegData,
                pictureWidth,
                pictureHeight,
                pictureHeight,
                pictureWidth,
                frameToCrop,
                innerDetectionFrame = null,
                rotation
            )
            croppedImage = imageUtils.cropImage(jpegData, primitiveFrame).imageContent
        }

        File(view.capturedFilesDir, currentFlow.captureFilename).apply {
            // An IOException is logged and not rethrown, so the flow is still notified of the
            // capture.
            try {
                FileOutputStream(this.path).use {
                    it.write(croppedImage ?: jpegData)
                }
            } catch (ex: IOException) {
                Timber.e("Failed saving image")
            }
        }

        currentFlow.onImageCaptured()
    }

    fun onVideoCaptured(isSuccess: Boolean, fileName: String) {
        // A finished capture ends storage polling.
        rxDispose(storageThresholdDisposable)
        currentFlow.onVideoCaptured()
    }

    fun setMeasuredFrameRectangles(overlayMetrics: OverlayMetrics) {
        this.overlayMetrics = overlayMetrics
        // The limits are always stored. The camera is configured now only if the preview exists;
        // otherwise onCameraPreviewAvailable does it from the cached metrics.
        cameraWrapper.setPreviewLimits(overlayMetrics.visibleCaptureRect, overlayMetrics.realCaptureRect)
        if (cameraPreviewAvailable) {
            cameraWrapper.configureCamera(overlayMetrics.bigHorizontalWeight, overlayMetrics.verticalWeight)
        }
    }
}
