/*
 * Shared base for the SDK's activities. Injected collaborators and the config are lateinit or
 * abstract, so they must be filled before first use. The toolbar's up arrow is routed through a
 * hook that subclasses may claim. A single progress spinner can be overlaid on the content root
 * and removed again. finishWithResult sets the result and then closes the activity.
 */
package com.ixsafen.android.sdk.capture.ui

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor
import com.ixsafen.android.sdk.capture.internal.performance.PerformanceAnalytics

/** Base of the SDK's activities: injected config, toolbar back, a loading indicator and finishing with a result. */
abstract class BaseActivity : AppCompatActivity() {
    lateinit var configurationInteractor: ConfigurationInteractor
    lateinit var performanceAnalytics: PerformanceAnalytics

    abstract val injectedIxsafenConfig: IxsafenConfig

    /**
     * Non-null only while the spinner is attached; this is what keeps setLoading(true) from
     * stacking spinners.
     */
    private var loadingView: View? = null

    /** True when the event was handled; otherwise the toolbar's back arrow acts as the back button. */
    open fun onToolbarBackEvent(): Boolean = false

    abstract fun onInvalidCertificateDetected(message: String)

    abstract fun onTokenExpired()

    abstract fun onStopDuringExitWhenSentToBackgroundMode()

    override fun onSupportNavigateUp(): Boolean {
        // Always returns true, so the framework takes no further up-navigation step of its own.
        if (!onToolbarBackEvent()) onBackPressed()
        return true
    }

    fun setLoading(loading: Boolean) {
        val root = findViewById<ViewGroup>(android.R.id.content)
        // A second setLoading(true) while the spinner is shown does nothing.
        if (loading && loadingView == null) {
            loadingView = ProgressBar(this).also {
                root.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        } else if (!loading) {
            // Removing when nothing is shown is harmless, because the null check skips removeView.
            loadingView?.let { root.removeView(it) }
            loadingView = null
        }
    }

    fun finishWithResult(resultCode: Int, data: Intent? = null) {
        // The result must be set before finish, or the caller receives the default cancelled
        // result.
        setResult(resultCode, data)
        finish()
    }
}
