package com.ixsafen.workflow

import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.EnterpriseFeatures
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsEventListener
import com.ixsafen.android.sdk.capture.config.MediaCallback
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler
import java.util.Locale

interface WorkflowConfig {
    val sdkToken: String
    val workflowRunId: String
    val locale: Locale?
    val enterpriseFeatures: EnterpriseFeatures?
    val mediaCallback: MediaCallback?
    val tokenExpirationHandler: TokenExpirationHandler
    val backgroundRunDisabled: Boolean
    val ixsafenAnalyticsEventListener: IxsafenAnalyticsEventListener?
    fun createFragment(): Fragment
}
