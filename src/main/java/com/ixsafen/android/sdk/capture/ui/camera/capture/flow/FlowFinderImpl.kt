package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.content.Intent
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlow
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper

/** Builds the flow for the step the intent carries; the flow ends by calling onFinish(resultCode, data). */
internal class FlowFinderImpl(
    private val view: CaptureFlow,
    private val livenessService: DocumentLivenessService,
    private val onFinish: (Int, Intent) -> Unit
) : FlowFinder {
    override fun findFlow(intent: Intent): BaseFlow = CaptureStepFlow(
        view,
        IntentHelper.getIxsafenConfig(intent),
        IntentHelper.getCaptureStepDataBundle(intent),
        livenessService,
        onFinish
    )
}
