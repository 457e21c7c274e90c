package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.content.Intent

interface FlowFinder {
    fun findFlow(intent: Intent): BaseFlow
}
