/*
 * Hand-built injector for the capture SDK's screens. Each inject overload fills one target's
 * fields. LivenessFlowStartActivity is filled by direct assignment, through the BaseActivity
 * setters and its own properties. The other targets go through a MembersInjector built from
 * Provider lambdas. Every Provider constructs a new object each time it is asked, so no instance
 * is shared between targets or between injections. The IxsafenConfig is never stored here; it is
 * read from the target activity's intent. That intent must therefore already carry the config when
 * injection runs.
 */
package com.ixsafen.android.sdk.capture.common

import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.common.preferences.SharedPreferencesDataSource
import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor
import com.ixsafen.android.sdk.capture.internal.performance.PerformanceAnalytics
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.ui.BaseActivity_MembersInjector
import com.ixsafen.android.sdk.capture.ui.IxsafenCoreActivity
import com.ixsafen.android.sdk.capture.ui.IxsafenCoreActivity_MembersInjector
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlowPresenter
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.LivenessFlowStartActivity
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragmentPresenter
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragment_MembersInjector
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoFragment_MembersInjector
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoPresenter
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInteractor
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper
import com.ixsafen.android.sdk.capture.utils.ImageUtils
import com.ixsafen.javax.inject.Provider

/** The SDK's injection component: each target gets fresh instances; the config comes from the target's intent. */
internal class SdkComponent {
    fun inject(activity: LivenessFlowStartActivity) {
        // Fills BaseActivity's lateinit fields first, so the activity can read them once inject
        // returns.
        BaseActivity_MembersInjector.injectConfigurationInteractor(activity, ConfigurationInteractor())
        BaseActivity_MembersInjector.injectPerformanceAnalytics(activity, PerformanceAnalytics())
        // Reads the config from the intent the activity was started with, so a flow launched
        // without it fails here rather than later.
        activity.ixsafenConfig = IntentHelper.getIxsafenConfig(activity.intent)
        // The permissions manager is bound to this activity as its Context.
        activity.runtimePermissionsManager = RuntimePermissionsManager(activity)
        activity.livenessService = DocumentLivenessService()
        // The presenter gets its own interactor, image utilities and schedulers, with the
        // interactor bound to this same activity.
        activity.presenter = CaptureFlowPresenter(LivenessInteractor(activity), ImageUtils(), SchedulersProvider())
    }

    /**
     * The config Provider reads activity.intent when it is asked, not when create is called.
     */
    fun inject(activity: IxsafenCoreActivity) = IxsafenCoreActivity_MembersInjector.create(
        Provider { ConfigurationInteractor() },
        Provider { PerformanceAnalytics() },
        Provider { IntentHelper.getIxsafenConfig(activity.intent) }
    ).injectMembers(activity)

    /**
     * requireContext() throws when the fragment has no context, so the storage Provider must only
     * be asked once the fragment is attached.
     */
    fun inject(fragment: CaptureFragment) = CaptureFragment_MembersInjector.create(
        Provider { SharedPreferencesDataSource(fragment.requireContext()) },
        Provider { CaptureFragmentPresenter() }
    ).injectMembers(fragment)

    /**
     * Same shape as the CaptureFragment overload: new preference storage and a new presenter for
     * each injection.
     */
    fun inject(fragment: CaptureInfoFragment) = CaptureInfoFragment_MembersInjector.create(
        Provider { SharedPreferencesDataSource(fragment.requireContext()) },
        Provider { CaptureInfoPresenter() }
    ).injectMembers(fragment)
}
