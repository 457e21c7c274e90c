/*
 * Draws a coloured overlay over the whole view with the outline path cut out of it, and places the
 * inherited vector drawing inside a rectangle given as fractions of the view size.
 * buildScaleMatrix creates the matrix that maps the vector viewport onto that rectangle. applyRect
 * later moves and rescales that same matrix from the old rectangle to the new one, then reapplies
 * it to the paths. The overlay bitmap is rebuilt when the size, colour or rectangle changes, and
 * onDraw paints it beneath the vector paths.
 */
package kz.galritro.verilive.sdk.ui.overlay.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet

class OverlayVectorMasterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : VeriliveVectorMasterView(context, attrs) {
    /**
     * Sized to the view and null until the first non-zero size, which is how the colour setter
     * knows a rebuild is possible.
     */
    private var overlayBitmap: Bitmap? = null

    var overlayColor: Int? = null
        set(value) {
            field = value
            // перерисовать, если уже была первая отрисовка
            if (overlayBitmap != null) updateOverlayBitmap()
        }

    /**
     * Fixed to FIT_XY, so x and y scale independently and the drawing stretches to the rectangle's
     * aspect ratio.
     */
    private val mode = Mode.FIT_XY

    var outlinePathName = "outline"

    /**
     * Fractions of the view's width and height from 0 to 1; the default covers the whole view.
     */
    var rect = RectF(0f, 0f, 1f, 1f)
        private set

    private val paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = 0x000
            // CLEAR makes every covered pixel transparent whatever the paint colour, so filling
            // the outline punches a hole in the overlay.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

    private enum class Mode {
        FIT_XY,
        KEEP_RATIO,
    }

    /**
     * Works relative to the previous rect, so the matrix must already match this.rect. Example:
     * going from (0,0,1,1) to (0.25,0.25,0.75,0.75) keeps both centres at 0.5, so the shift is
     * zero and scaleX = 0.5 / 1 = 0.5 about the view centre.
     */
    fun applyRect(rect: RectF) {
        if (this.rect == rect) return

        // Before layout there is no matrix yet; buildScaleMatrix uses the stored rect later.
        if (scaleMatrix == null) {
            this.rect = rect
            return
        }

        val dx = rect.centerX()
        val dy = rect.centerY()

        // The pixel shift is the change of centre multiplied by the view size.
        scaleMatrix?.postTranslate((dx - this.rect.centerX()) * width, (dy - this.rect.centerY()) * height)
        val scaleX: Float
        val scaleY: Float
        (rect.right - rect.left).div(this.rect.right - this.rect.left).also { scaleX = it }
        (rect.bottom - rect.top).div(this.rect.bottom - this.rect.top).also { scaleY = it }

        when (mode) {
            Mode.FIT_XY -> {
                // The pivot is the new centre in pixels, so that point stays fixed while the paths
                // scale.
                scaleMatrix?.postScale(scaleX, scaleY, width * dx, height * dy)
            }

            Mode.KEEP_RATIO -> {
                val minScale = minOf(scaleX, scaleY)
                scaleMatrix?.postScale(minScale, minScale, width * dx, height * dy)
            }
        }

        scaleAllPaths(scaleMatrix!!)

        this.rect = rect

        // createBitmap rejects a zero width or height, so the overlay is not rebuilt before a size
        // is known.
        if (width != 0 && height != 0) updateOverlayBitmap()
    }

    /**
     * Translates the viewport centre onto the rect centre in pixels, then scales about that point.
     * Example: width 1000, rect width 0.5 and viewportWidth 100 give scaleX = 1000 × 0.5 / 100 =
     * 5.
     */
    override fun buildScaleMatrix() {
        scaleMatrix = Matrix()

        scaleMatrix!!.postTranslate(
            width * rect.centerX() - vectorModel!!.viewportWidth / 2,
            height * rect.centerY() - vectorModel!!.viewportHeight / 2,
        )

        val scaleX = width * rect.width() / vectorModel!!.viewportWidth
        val scaleY = height * rect.height() / vectorModel!!.viewportHeight

        when (mode) {
            Mode.FIT_XY -> {
                scaleMatrix!!.postScale(scaleX, scaleY, rect.centerX() * width, rect.centerY() * height)
            }

            Mode.KEEP_RATIO -> {
                val minScale = minOf(scaleX, scaleY)
                scaleMatrix!!.postScale(minScale, minScale, rect.centerX() * width, rect.centerY() * height)
            }
        }
    }

    private fun updateOverlayBitmap() {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // With no colour the new bitmap stays fully transparent, so no overlay shows.
        overlayColor?.let { color ->
            val canvas = Canvas(bitmap)
            canvas.drawColor(color)

            // Nothing is cleared when no path model has this name or it has no path.
            getPathModelByName(outlinePathName)?.path?.let { outlineVector ->
                canvas.drawPath(outlineVector, paint)
            }
        }

        overlayBitmap = bitmap
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (w != 0 && h != 0) {
            updateOverlayBitmap()
        }
    }

    override fun onDraw(canvas: Canvas) {
        overlayBitmap?.let { bitmap ->
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        }

        // Called after the bitmap is drawn so the vector paths appear above the overlay.
        super.onDraw(canvas)
    }
}
