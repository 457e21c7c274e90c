package com.ixsafen.android.sdk.capture.ui.camera

import android.graphics.RectF

/**
 * The capture area an overlay draws, in its view's coordinates. Weights are the share of the view's width and
 * height that the visible capture area takes; realCaptureRect is the area kept when cropping (a margin around
 * the visible one).
 */
data class OverlayMetrics(
    val bigHorizontalWeight: Float,
    val verticalWeight: Float,
    val visibleCaptureRect: RectF,
    val realCaptureRect: RectF
)
