/*
 * Declares what a capture screen can ask of its host: theme, toolbar and camera settings, message
 * dialogs and loading state, permission requests, photo and video capture, swapping screens,
 * cleanup and finishing the activity with or without a result. Because it extends
 * OverlayView.Listener, any implementation also receives overlay callbacks.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.content.DialogInterface
import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.CameraRequirements
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ToolbarConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.FlowFragment
import com.ixsafen.android.sdk.capture.upload.ErrorType
import java.io.File

interface CaptureFlow : OverlayView.Listener {
    val activityLifecycle: Lifecycle
    fun setTheme(themeStyle: ThemeStyle)
    val capturedFilesDir: File
    fun findScreenByTag(tag: String): Fragment?
    fun getCameraViewMetrics(): Pair<Int, Int>
    fun setToolbarConfig(toolbarConfig: ToolbarConfig)
    fun setCameraRequirements(cameraRequirements: CameraRequirements)
    /**
     * Only the title and message resources are required; by default no button resource is passed,
     * loading is hidden and the button click does nothing.
     */
    fun showMessage(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes buttonResId: Int? = null,
        hideLoading: Boolean = true,
        buttonClickAction: (DialogInterface) -> Unit = {}
    )

    fun showLoadingProgress()
    fun hideLoadingProgress()
    fun requestForPermissions(nonGrantedPermissions: List<String>)
    fun cleanUpCaptureSession(vararg filePrefixes: String)
    fun finishActivityWithResult(resultCode: Int, resultIntent: Intent)
    fun finishActivity()
    fun onStorageThresholdReached()
    fun showFilesNotFoundErrorDialog()
    fun showFileUploadErrorDialog(errorType: ErrorType)
    fun captureImage()
    fun startVideoCapture()
    fun stopVideoCapture()
    /**
     * Either animation may be null, so a caller can show a screen without an enter or exit
     * transition.
     */
    fun showScreen(screen: FlowFragment, tag: String, inAnimation: Int?, outAnimation: Int?)
}
