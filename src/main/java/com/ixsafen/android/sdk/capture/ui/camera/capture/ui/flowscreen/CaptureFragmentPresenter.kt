package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView

class CaptureFragmentPresenter {
    /** The capture area measured by the screen's overlay goes to the activity hosting the flow. */
    fun onOverlayMetrics(host: OverlayView.Listener?, overlayMetrics: OverlayMetrics) {
        host?.onOverlayMetrics(overlayMetrics)
    }
}
