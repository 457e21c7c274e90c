/*
 * Carries the settings for one workflow run (SDK token, run id, token expiration handler,
 * background flag and optional locale, enterprise features, media and analytics callbacks) and
 * supplies the fragment that displays the workflow.
 */
package com.ixsafen.workflow.internal

import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.EnterpriseFeatures
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsEventListener
import com.ixsafen.android.sdk.capture.config.MediaCallback
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler
import com.ixsafen.workflow.WorkflowConfig
import com.ixsafen.workflow.internal.ui.WorkflowFragment
import java.util.Locale

/**
 * Being a data class, equals, hashCode and copy use all eight properties; the four without
 * defaults must be passed, while the rest default to null.
 */
data class WorkflowConfigImpl(
    override val sdkToken: String,
    override val workflowRunId: String,
    override val locale: Locale? = null,
    override val enterpriseFeatures: EnterpriseFeatures? = null,
    override val mediaCallback: MediaCallback? = null,
    override val tokenExpirationHandler: TokenExpirationHandler,
    override val backgroundRunDisabled: Boolean,
    override val ixsafenAnalyticsEventListener: IxsafenAnalyticsEventListener? = null
) : WorkflowConfig {
    /**
     * Returns a new fragment on each call; none of this config's values are passed to newInstance
     * here.
     */
    override fun createFragment(): Fragment {
        return WorkflowFragment.newInstance()
    }
}
