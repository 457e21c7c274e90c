package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import androidx.lifecycle.LifecycleObserver
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame

/** One capture flow run by CaptureFlowPresenter inside LivenessFlowStartActivity; it observes the activity's lifecycle. */
abstract class BaseFlow : LifecycleObserver {
    abstract val requiredPermissions: List<String>
    /** The name, under the captured-files directory, the capture is written to. */
    abstract val captureFilename: String
    abstract fun start()
    abstract fun processCameraFrame(frame: DocumentDetectionFrame)
    abstract fun onImageCaptured()
    abstract fun onVideoCaptured()
    abstract fun onBackPressed()
}
