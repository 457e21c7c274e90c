/*
 * Runs a camera-based capture flow and acts as the screen the presenter drives through the
 * CaptureFlow methods below. On create it injects its dependencies, builds a FlowFinderImpl whose
 * callback ends the activity with a result, and passes it with the camera preview to the presenter
 * before starting it with the launch intent. The presenter then asks this activity to show
 * fragments in the overlay container, request permissions, set the theme and toolbar, and start or
 * stop capture. Results from the camera preview come back through the MediaCaptureCallback methods
 * and go straight to the presenter. The camera follows the lifecycle: it is stopped on pause, its
 * texture view is set up on resume and after permissions are granted, and the presenter is stopped
 * on destroy.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.BaseActivity
import com.ixsafen.android.sdk.capture.ui.camera.MediaCaptureCallback
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.CameraRequirements
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.FlowFinderImpl
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ToolbarConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.FlowFragment
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService
import com.ixsafen.android.sdk.capture.ui.camera.exception.UnknownCameraException
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSource
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSourcePreview
import com.ixsafen.android.sdk.capture.upload.ErrorType
import com.ixsafen.android.sdk.capture.utils.listeners.ActivityTitleSetterFragmentLifecycleCallbacks
import com.ixsafen.android.sdk.capture.utils.colorFromAttr
import com.ixsafen.android.sdk.capture.utils.runOnMeasured
import com.ixsafen.android.sdk.capture.utils.showErrorDialog
import com.ixsafen.android.sdk.capture.utils.toVisible
import java.io.File
import java.util.Locale
import javax.inject.Inject

internal class LivenessFlowStartActivity : BaseActivity(),
    CaptureFlow,
    MediaCaptureCallback {

    companion object {
        /**
         * Tags the runtime permission request so onRequestPermissionsResult can tell its answer
         * apart; results with any other code are ignored there.
         */
        const val PERMISSIONS_REQUEST_CODE = 100
        fun createDocumentIntent(
            context: Context,
            ixsafenConfig: IxsafenConfig,
            captureStepDataBundle: CaptureStepDataBundle
        ): Intent {
            // The inner call runs first: the config goes onto a fresh Intent for this activity,
            // and the step bundle is then added to that result.
            return IntentHelper.putCaptureStepDataBundle(
                IntentHelper.putIxsafenConfig(
                    Intent(context, LivenessFlowStartActivity::class.java), ixsafenConfig
                ), captureStepDataBundle
            )
        }
    }

    @Inject
    internal lateinit var ixsafenConfig: IxsafenConfig

    @Inject
    internal lateinit var runtimePermissionsManager: RuntimePermissionsManager

    @Inject
    internal lateinit var livenessService: DocumentLivenessService

    @Inject
    internal lateinit var presenter: CaptureFlowPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixsafen_activity_capture_refactored)
        // Injection must come before any lateinit field is read; setUp and start below would
        // otherwise fail on an uninitialised presenter.
        SdkController.getInstance().getSdkComponent().inject(this)
        // Registering the toolbar as the action bar is what makes supportActionBar non-null in the
        // theme and toolbar methods; without it they do nothing.
        setSupportActionBar(findViewById(R.id.toolbar))

        supportFragmentManager.registerFragmentLifecycleCallbacks(
            ActivityTitleSetterFragmentLifecycleCallbacks(), false
        )
        val flowFinder = FlowFinderImpl(
            this,
            livenessService
        ) { resultCode: Int, intent: Intent -> finishWithResult(resultCode, intent) }
        // setUp must run before start, because start works with the flow finder and preview passed
        // here.
        presenter.setUp(this, flowFinder, findViewById(R.id.cameraPreview))
        presenter.start(intent)
    }

    override fun onDestroy() {
        // The presenter is stopped before the superclass tears the activity down, while views and
        // fragments still exist.
        presenter.stop()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The default back handling runs only when the safe call yields null, such as when the
        // presenter has no current flow.
        presenter.getCurrentFlow()?.onBackPressed() ?: super.onBackPressed()
    }

    override val injectedIxsafenConfig: IxsafenConfig
        get() = ixsafenConfig

    override fun requestForPermissions(permissions: List<String>) {
        // Only permissions that are still missing are requested. For example, with CAMERA granted
        // and RECORD_AUDIO not, the array holds just RECORD_AUDIO. When the array is empty the
        // presenter is told at once; otherwise the answer arrives in onRequestPermissionsResult.
        val permissionsNotGranted: Array<String> = permissions
            .filter { !runtimePermissionsManager.hasPermission(it) }
            .toTypedArray()

        if (permissionsNotGranted.isEmpty()) {
            findViewById<RelativeLayout>(R.id.content).toVisible(false)
            presenter.permissionHasGranted()
        } else {
            runtimePermissionsManager.requestPermissions(
                this,
                permissionsNotGranted,
                PERMISSIONS_REQUEST_CODE
            )
        }
    }

    private fun setupTextureView() {
        val cameraSourcePreview = findViewById<CameraSourcePreview>(R.id.cameraPreview)
        // The texture view is set up only once the preview has been measured, so it gets real
        // dimensions and not zero.
        cameraSourcePreview.runOnMeasured {
            val preview = findViewById<CameraSourcePreview>(R.id.cameraPreview)
            preview.setupTextureView()
        }
    }

    override fun onToolbarBackEvent(): Boolean {
        // Returns true when a current flow took the back event, and false so the caller can handle
        // it otherwise.
        return presenter.getCurrentFlow()?.let {
            it.onBackPressed()
            true
        } ?: false
    }

    override val activityLifecycle: Lifecycle
        get() = lifecycle

    override val capturedFilesDir: File
        get() = filesDir

    override fun cleanUpCaptureSession(vararg filePrefix: String) {
        presenter.cleanUpCaptureSession(*filePrefix)
    }

    override fun setTheme(themeStyle: ThemeStyle) {
        // Theme values other than LIGHT and DARK leave the current colours unchanged.
        when (themeStyle) {
            ThemeStyle.LIGHT -> setLightTheme()
            ThemeStyle.DARK -> setDarkTheme()
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Does nothing if there is no action bar. The back arrow takes the title colour so that it
     * matches the title text.
     */
    private fun setDarkTheme() {
        supportActionBar?.let {
            val colorStatusBar = colorFromAttr(android.R.attr.colorPrimaryDark)
            val colorBackground = colorFromAttr(R.attr.ixsafenColorToolbarBackgroundDark)
            val colorTitle = colorFromAttr(R.attr.ixsafenColorToolbarTitleDark)
            val colorSubtitle = colorFromAttr(R.attr.ixsafenColorToolbarSubtitleDark)

            changeStatusBarColor(colorStatusBar)
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(colorBackground)
            findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(colorTitle)
            changeBackArrowColor(colorTitle)
            findViewById<Toolbar>(R.id.toolbar).setSubtitleTextColor(colorSubtitle)
        }
    }

    private fun setLightTheme() {
        supportActionBar?.let {
            val colorStatusBar = colorFromAttr(android.R.attr.colorPrimaryDark)
            val colorBackground = colorFromAttr(R.attr.ixsafenColorToolbarBackground)
            val colorTitle = colorFromAttr(R.attr.ixsafenColorToolbarTitle)
            val colorSubtitle = colorFromAttr(R.attr.ixsafenColorToolbarSubtitle)

            changeStatusBarColor(colorStatusBar)
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(colorBackground)
            findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(colorTitle)
            changeBackArrowColor(colorTitle)
            findViewById<Toolbar>(R.id.toolbar).setSubtitleTextColor(colorSubtitle)
        }
    }

    override fun setToolbarConfig(toolbarConfig: ToolbarConfig) {
        supportActionBar?.let {
            // Title and subtitle are applied later through the toolbar's message queue.
            findViewById<Toolbar>(R.id.toolbar).post {
                it.setTitle(toolbarConfig.titleResId)
                it.setSubtitle(toolbarConfig.subtitle)
            }
        }
    }

    override fun showLoadingProgress() {
        setLoading(true)
    }

    override fun hideLoadingProgress() {
        setLoading(false)
    }

    override fun showFilesNotFoundErrorDialog() {
        // Passing false leaves any loading indicator showing. The button hands control to the
        // current flow through restartFlow.
        showMessage(
            R.string.ixsafen_generic_error_title,
            R.string.ixsafen_video_confirmation_error_no_video,
            R.string.ixsafen_video_confirmation_button_secondary,
            false
        ) {
            restartFlow()
        }
    }

    override fun finishActivityWithResult(result: Int, extra: Intent) {
        finishWithResult(result, extra)
    }

    override fun showMessage(
        titleResId: Int,
        messageResId: Int,
        buttonResId: Int?,
        hideLoading: Boolean,
        buttonClickAction: (dialog: DialogInterface) -> Unit
    ) {
        // The loading indicator is cleared only when asked to, so callers can keep it showing
        // behind the dialog.
        if (hideLoading) {
            setLoading(false)
        }

        // A null button resource falls back to the generic OK label.
        showErrorDialog(
            titleRes = titleResId,
            messageRes = messageResId,
            positiveButtonTextRes = buttonResId ?: R.string.ixsafen_ok
        ) {
            buttonClickAction(it)
        }
    }

    override fun findScreenByTag(tag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

    override fun finishActivity() {
        // Goes through onBackPressed, so a current flow gets the chance to handle the exit before
        // the activity's default behaviour runs.
        onBackPressed()
    }

    override fun captureImage() {
        val cameraSourcePreview = findViewById<CameraSourcePreview>(R.id.cameraPreview)
        // This activity is the callback, so the result arrives in onPictureCaptured or
        // onErrorTakingPicture.
        cameraSourcePreview.takePicture(null, this, true)
    }

    override fun getCameraViewMetrics(): Pair<Int, Int> {
        val preview = findViewById<CameraSourcePreview>(R.id.cameraPreview)
        // These are the view's measured pixel sizes; before layout both are 0.
        return preview.width to preview.height
    }

    override fun startVideoCapture() {
        val cameraRequirementProvider = presenter.getCameraRequirement()
        // Recording starts only when the presenter's current requirement is video capture; for any
        // other requirement the call does nothing.
        if (cameraRequirementProvider is CameraRequirements.VideoCapture) {
            findViewById<CameraSourcePreview>(R.id.cameraPreview).startVideo(
                this, presenter.getOutputFilePath(), cameraRequirementProvider.captureConfig
            )

            // The presenter is told only after the preview has begun writing to its output path.
            presenter.startVideoRecording()
        }
    }

    override fun stopVideoCapture() {
        // Passes true, while the cancel and timeout callbacks pass false.
        presenter.stopVideoRecording(true)
    }

    override fun setCameraRequirements(cameraRequirements: CameraRequirements) {
        presenter.updateCameraRequirement(cameraRequirements)
    }

    override fun showScreen(
        fragment: FlowFragment,
        tag: String,
        inAnimation: Int?,
        outAnimation: Int?
    ) {
        // Custom animations are applied only when both resources are given. Replace removes the
        // previous overlay fragment. Since nothing is added to the back stack, back navigation
        // stays with the flow and not the fragment manager.
        supportFragmentManager.beginTransaction()
            .apply { if (inAnimation != null && outAnimation != null) setCustomAnimations(inAnimation, outAnimation) }
            .replace(R.id.overlayContainer, fragment, tag)
            .disallowAddToBackStack()
            .setupFragmentForAccessibility()
            .commit()
    }

    private fun changeStatusBarColor(color: Int) {
        window.run {
            // Without this flag the window ignores the statusBarColor set on the next line.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
    }

    private fun changeBackArrowColor(color: Int) {
        val upArrow = findViewById<Toolbar>(R.id.toolbar).navigationIcon
        // Does nothing when the toolbar has no navigation icon.
        upArrow?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    private fun FragmentTransaction.setupFragmentForAccessibility(): FragmentTransaction {
        // The new fragment is hidden from accessibility until the main thread has handled the commit.
        runOnCommit {
            // The last fragment in the list is taken to be the one just committed. With no
            // fragments nothing happens, and requireView throws if that fragment has no view yet.
            supportFragmentManager.fragments.lastOrNull()?.let { fragment ->
                fragment.requireView().importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO

                val mainExecutor = ContextCompat.getMainExecutor(fragment.requireContext())
                mainExecutor.execute {
                    fragment.requireView().importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            }
        }
        return this
    }

    private fun restartFlow() {
        // Restarting is handed to the current flow's back handling; with no flow this does
        // nothing.
        presenter.getCurrentFlow()?.onBackPressed()
    }

    private fun onPermissionsDenied() {
        // The caller receives RESULT_CANCELED with no extras.
        finishWithResult(RESULT_CANCELED)
    }

    private fun onUploadFailure() {
        showMessage(
            R.string.ixsafen_generic_error_network_title,
            R.string.ixsafen_generic_error_network_detail,
            hideLoading = false
        )
    }

    private fun onUploadError() {
        showMessage(
            R.string.ixsafen_generic_error_network_title,
            R.string.ixsafen_generic_error_doc_capture,
            hideLoading = false
        )
    }

    override fun showFileUploadErrorDialog(errorType: ErrorType) {
        // The when is exhaustive over ErrorType. Certificate and token errors end the activity
        // with a result code, while network and generic errors show a dialog and keep the loading
        // indicator showing.
        when (errorType) {
            ErrorType.Network -> onUploadFailure()
            is ErrorType.InvalidCertificate -> onInvalidCertificateDetected(errorType.message)
            is ErrorType.TokenExpired -> onTokenExpired()
            ErrorType.Generic -> onUploadError()
        }
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        presenter.setMeasuredFrameRectangles(overlayMetrics)
    }

    override fun onInvalidCertificateDetected(message: String) {
        // The caller reads the message from this extra key along with result code 445.
        val intent = Intent().putExtra("INVALID_CERTIFICATE_MESSAGE", message)
        finishWithResult(445, intent)
    }

    override fun onStorageThresholdReached() {
        showMessage(
            R.string.ixsafen_video_capture_prompt_title_timeout,
            R.string.ixsafen_video_capture_error_storage_detail,
            hideLoading = false
        ) {
            // Dismissing goes through onBackPressed, so the current flow decides what happens
            // next.
            onBackPressed()
        }
    }

    override fun onTokenExpired() {
        finishWithResult(446)
    }

    override fun onStopDuringExitWhenSentToBackgroundMode() {
        // Ends the activity with result code 444 and no extras.
        finishWithResult(444)
    }

    override fun onPictureCaptured(data: ByteArray, pictureWidth: Int, pictureHeight: Int) {
        presenter.onPictureCaptured(data, pictureWidth, pictureHeight)
    }

    override fun onErrorTakingPicture(exception: CameraSource.TakePictureException) {
        // Wrapping the error lets the presenter handle it through its general unknown-camera-error
        // path.
        presenter.onUnknownCameraError(UnknownCameraException(exception))
    }

    override fun onVideoCaptured(isSuccess: Boolean, fileName: String) {
        presenter.onVideoCaptured(isSuccess, fileName)
    }

    override fun onVideoCanceled() {
        presenter.stopVideoRecording(false)
    }

    override fun onVideoTimeoutExceeded() {
        presenter.stopVideoRecording(false)

        // The timeout is kept as a string resource and parsed, and toInt throws if the resource is
        // not numeric. For example, a value of "20" becomes 20 and is then formatted back to "20"
        // with the default locale's digits before going into the message.
        val timeout: Int = getString(R.string.ixsafen_document_video_recording_timeout).toInt()
        val timeoutWithFormat =
            String.format(Locale.getDefault(), "%d", timeout)
        showErrorDialog(
            titleRes = R.string.ixsafen_video_capture_prompt_title_timeout,
            message = getString(
                R.string.ixsafen_doc_video_capture_prompt_detail_timeout,
                timeoutWithFormat
            ),
            positiveButtonTextRes = R.string.ixsafen_video_capture_prompt_button_timeout
        ) {
            // Finishes directly, without going through the current flow.
            finish()
        }
    }

    override fun onPause() {
        // The camera is released before the superclass pauses. onResume sets the texture view up
        // again.
        presenter.stopCamera()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // On grant, the content layout is hidden and the preview is prepared before the
            // presenter continues. On denial the activity ends cancelled.
            if (runtimePermissionsManager.werePermissionsGranted(grantResults)) {
                val layoutContent = findViewById<RelativeLayout>(R.id.content)
                layoutContent.toVisible(false)
                setupTextureView()
                presenter.permissionHasGranted()
            } else {
                onPermissionsDenied()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after permissions are granted, to rebuild the preview
        // that onPause stopped.
        setupTextureView()
    }
}
