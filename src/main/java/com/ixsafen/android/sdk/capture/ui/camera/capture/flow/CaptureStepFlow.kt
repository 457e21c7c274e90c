/*
 * Runs one capture step inside the capture screen. start sets the camera needs and shows the
 * screen. Each camera frame then comes to processCameraFrame: the first steady frame triggers a
 * picture or starts recording, and for video the later frames are counted until recording is
 * stopped. When the image or video is reported as captured, submit checks the SDK token. It either
 * cleans up and shows the error, or finishes with the file's path. Back cleans up and finishes as
 * cancelled.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragment
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService
import java.io.File

/**
 * One capture step: shows the capture screen, waits for a steady frame inside the overlay, then takes a picture
 * (document, face) or records until VIDEO_FRAMES more frames have come (video), checks the SDK token and
 * finishes with RESULT_OK and the file's path in EXTRA_CAPTURED_FILE.
 */
internal class CaptureStepFlow(
    private val view: CaptureFlow,
    private val config: IxsafenConfig,
    private val step: CaptureStepDataBundle,
    private val livenessService: DocumentLivenessService,
    private val onFinish: (Int, Intent) -> Unit
) : BaseFlow() {
    companion object {
        /**
         * Intent extra key under which the finished capture's absolute file path is returned.
         */
        const val EXTRA_CAPTURED_FILE = "ixsafen_captured_file"
        /**
         * Number of frames that must arrive after recording starts before recording is stopped.
         */
        const val VIDEO_FRAMES = 90
        /**
         * 50 shl 20 = 52,428,800 bytes maximum size, 10 shl 20 = 10,485,760 bytes storage
         * threshold, and 15,000 ms maximum duration.
         */
        val VIDEO_CONFIG = VideoCaptureConfig(maxSize = 50L shl 20, outOfStorageThreshold = 10L shl 20, maxDurationMs = 15_000)
    }

    private val isVideo = step.captureType == CaptureType.VIDEO
    /**
     * Set on the first steady frame and never cleared here, so only one capture is ever triggered
     * per flow.
     */
    private var capturing = false
    private var recordedFrames = 0

    /**
     * Video steps also need the microphone permission.
     */
    override val requiredPermissions: List<String> =
        if (isVideo) listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) else listOf(Manifest.permission.CAMERA)

    /**
     * Computed once when the flow is built, so cleanup and the returned path always name the same
     * file, for example ixsafen_face_<millis>.jpg.
     */
    override val captureFilename: String =
        "ixsafen_${step.captureType.name.lowercase()}_${System.currentTimeMillis()}" + if (isVideo) ".mp4" else ".jpg"

    override fun start() {
        view.setCameraRequirements(if (isVideo) CameraRequirements.VideoCapture(VIDEO_CONFIG) else CameraRequirements.ImageCapture())
        view.showScreen(CaptureFragment.newInstance(ScreenConfig(step)), CaptureFragment.TAG, null, null)
    }

    override fun processCameraFrame(frame: DocumentDetectionFrame) {
        if (capturing) {
            // The steady frame that started recording is not counted; the stop request is sent
            // exactly once, when the 90th later frame arrives. For pictures, frames after the
            // trigger are ignored.
            if (isVideo && ++recordedFrames == VIDEO_FRAMES) view.stopVideoCapture()
            return
        }
        // Unsteady frames are skipped until one passes the liveness check.
        if (!livenessService.isFrameSteady(frame)) return
        capturing = true
        if (isVideo) view.startVideoCapture() else view.captureImage()
    }

    /**
     * Pictures and videos end the same way, through the token check in submit.
     */
    override fun onImageCaptured() = submit()

    override fun onVideoCaptured() = submit()

    private fun submit() {
        // A null result means the token passed.
        val error = livenessService.checkToken(config.sdkToken)
        if (error != null) {
            // Removes the capture session's file before showing the error, so no file is left
            // behind for a rejected token.
            view.cleanUpCaptureSession(captureFilename)
            view.showFileUploadErrorDialog(error)
        } else {
            // The path is built from the view's capture directory and the file name fixed at
            // construction.
            val file = File(view.capturedFilesDir, captureFilename)
            onFinish(Activity.RESULT_OK, Intent().putExtra(EXTRA_CAPTURED_FILE, file.absolutePath))
        }
    }

    override fun onBackPressed() {
        // The session is cleaned up before the cancelled result is delivered.
        view.cleanUpCaptureSession(captureFilename)
        onFinish(Activity.RESULT_CANCELED, Intent())
    }
}
