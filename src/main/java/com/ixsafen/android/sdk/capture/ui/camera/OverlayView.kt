/*
 * Draws a dimmed layer over the camera preview and clears a hole for the capture area. The hole's
 * size follows the view's size and the capture type. measureCaptureArea recomputes the hole each
 * time the size changes or setUp runs with the view laid out; it redraws and passes the visible
 * and margin-padded areas to the listener. Because of this, the listener always receives metrics
 * once both a size and a listener exist, whichever comes first. The outside colour can change
 * instantly or by animation.
 */
package com.ixsafen.android.sdk.capture.ui.camera

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.CaptureType

/**
 * Darkens the camera preview outside the capture area (a document-shaped rectangle, or an oval for faces and
 * videos) and reports the area's OverlayMetrics to its listener whenever its size or set-up changes. The
 * document's width/height ratio comes from the layout (ixsafenDocumentAspectRatio).
 */
class OverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface Listener {
        fun onOverlayMetrics(overlayMetrics: OverlayMetrics)
    }

    companion object {
        /**
         * The capture area may take at most 90% of the view's width and 70% of its height.
         */
        private const val MAX_WIDTH_SHARE = 0.9f
        private const val MAX_HEIGHT_SHARE = 0.7f
        /**
         * Width-to-height ratio of the oval used for the FACE and VIDEO capture types.
         */
        private const val FACE_ASPECT_RATIO = 0.75f
        /**
         * Margin added on each side for the crop area, as a share of the capture area's size.
         */
        private const val CROP_MARGIN_SHARE = 0.05f
    }

    var listener: Listener? = null
    private var captureType = CaptureType.DOCUMENT
    private val documentAspectRatio: Float
    private val captureRect = RectF()
    private val outsidePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.OverlayView)
        // The ratio comes from the layout attribute, falling back to the default shown here.
        documentAspectRatio = a.getFloat(R.styleable.OverlayView_ixsafenDocumentAspectRatio, 1.586f)
        a.recycle()
        // Gives the view its own software layer, so the CLEAR paint in onDraw erases only this
        // view's dimming and the preview shows through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setUp(captureType: CaptureType, listener: Listener) {
        this.captureType = captureType
        this.listener = listener
        // If the view has no size yet, onSizeChanged measures the area later and reports it then.
        if (width > 0 && height > 0) measureCaptureArea()
    }

    fun setColorOutsideOverlay(color: Int, animated: Boolean) {
        if (!animated) {
            outsidePaint.color = color
            invalidate()
            return
        }
        // Interpolates in ARGB from the current colour and redraws on every animation frame.
        ValueAnimator.ofArgb(outsidePaint.color, color).apply {
            addUpdateListener {
                outsidePaint.color = it.animatedValue as Int
                invalidate()
            }
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero size is skipped, which avoids dividing by zero in the reported weights.
        if (w > 0 && h > 0) measureCaptureArea()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Fills the whole view first; the capture-area shape is then erased out of it.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), outsidePaint)
        // Documents get a rectangle with 16 px corners; other capture types get an oval in the
        // same bounds.
        if (captureType == CaptureType.DOCUMENT) canvas.drawRoundRect(captureRect, 16f, 16f, clearPaint)
        else canvas.drawOval(captureRect, clearPaint)
    }

    private fun measureCaptureArea() {
        val ratio = if (captureType == CaptureType.DOCUMENT) documentAspectRatio else FACE_ASPECT_RATIO
        // Starts from the widest allowed area, then shrinks it if it would be too tall. Example
        // with ratio 1.5: a 1000 x 2000 view gives 900 x 600, which fits under 1400. A 2000 x 1000
        // view gives 1800 x 1200, which exceeds 700, so the area becomes 1050 x 700.
        var w = width * MAX_WIDTH_SHARE
        var h = w / ratio
        if (h > height * MAX_HEIGHT_SHARE) {
            h = height * MAX_HEIGHT_SHARE
            w = h * ratio
        }
        // Centres the area in the view.
        val left = (width - w) / 2
        val top = (height - h) / 2
        captureRect.set(left, top, left + w, top + h)
        val mx = w * CROP_MARGIN_SHARE
        val my = h * CROP_MARGIN_SHARE
        // The padded area is clamped to the view. For the 900 x 600 area at (50, 700), 5% margins
        // of 45 and 30 give a crop area from (5, 670) to (995, 1330).
        val real = RectF(
            maxOf(0f, left - mx), maxOf(0f, top - my),
            minOf(width.toFloat(), left + w + mx), minOf(height.toFloat(), top + h + my)
        )
        invalidate()
        // The weights are shares of the view: for 900 x 600 in 1000 x 2000 they are 0.9 and 0.3.
        // The visible rectangle is passed as a copy, so redrawing cannot change what the listener
        // holds.
        listener?.onOverlayMetrics(OverlayMetrics(w / width, h / height, RectF(captureRect), real))
    }
}
