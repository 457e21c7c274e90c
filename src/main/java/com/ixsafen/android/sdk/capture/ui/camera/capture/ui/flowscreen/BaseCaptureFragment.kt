/*
 * Gives capture screens shared overlay handling on top of FlowFragment. attachOverlay picks an
 * overlay layout from the screen config's capture type and document details, inflates it into the
 * subclass's overlayContainer, registers this fragment as its listener and tints the area outside
 * it. The view is kept so onDestroyView can clear that listener. Helpers also offset a bottom
 * container by a margin plus a fixed dimension, and place an ImageView over a given rectangle.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.DocumentType.DRIVING_LICENCE
import com.ixsafen.android.sdk.capture.DocumentType.GENERIC
import com.ixsafen.android.sdk.capture.DocumentType.NATIONAL_IDENTITY_CARD
import com.ixsafen.android.sdk.capture.DocumentType.PASSPORT
import com.ixsafen.android.sdk.capture.DocumentType.VISA
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.CaptureType.DOCUMENT
import com.ixsafen.android.sdk.capture.ui.CaptureType.FACE
import com.ixsafen.android.sdk.capture.ui.CaptureType.VIDEO
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.capture.utils.changeLayoutParams
import com.ixsafen.android.sdk.capture.utils.dimen
import com.ixsafen.android.sdk.capture.utils.toVisible
import kotlin.math.roundToInt

abstract class BaseCaptureFragment : FlowFragment(), OverlayView.Listener {

    /**
     * Holds the most recently attached overlay and stays null until attachOverlay runs.
     */
    private var overlayView: OverlayView? = null

    /**
     * Branches are checked in order, so passport and visa always win regardless of format or
     * country. A folded national ID from ZA uses the same Italian ID layout as IT, while a folded
     * driving licence from a country other than FR or DE gets the default document layout.
     */
    @LayoutRes
    private fun findDocumentOverlay(docType: DocumentType, docFormat: DocumentFormat?, countryCode: CountryCode?) =
        when {
            setOf(PASSPORT, VISA).contains(docType)                                     -> R.layout.ixsafen_view_overlay_passport
            isFoldedDrivingLicense(docFormat, docType) && CountryCode.FR == countryCode -> R.layout.ixsafen_view_overlay_french_dl
            isFoldedDrivingLicense(docFormat, docType) && CountryCode.DE == countryCode -> R.layout.ixsafen_view_overlay_german_dl
            isFoldedId(docFormat, docType) && CountryCode.IT == countryCode             -> R.layout.ixsafen_view_overlay_italian_id
            isFoldedId(docFormat, docType) && CountryCode.ZA == countryCode             -> R.layout.ixsafen_view_overlay_italian_id
            docType == GENERIC                                                          -> R.layout.ixsafen_view_overlay_generic
            else                                                                        -> R.layout.ixsafen_view_overlay_document
        }

    @LayoutRes
    private fun findOverlay(captureType: CaptureType, docType: DocumentType?, docFormat: DocumentFormat?, countryCode: CountryCode?) =
        when (captureType) {
            // docType is forced non-null here, so a DOCUMENT config without a document type
            // throws.
            DOCUMENT -> findDocumentOverlay(docType!!, docFormat, countryCode)
            FACE     -> R.layout.ixsafen_view_overlay_face
            VIDEO    -> R.layout.ixsafen_view_overlay_video
        }

    /**
     * Inflating with attachToRoot false lets overlayContainer supply layout params while
     * attachOverlay adds the view itself; the cast throws if the chosen layout's root is not an
     * OverlayView.
     */
    private fun inflateOverlayView(
        captureType: CaptureType,
        documentType: DocumentType?,
        documentFormat: DocumentFormat?,
        documentCountryCode: CountryCode?
    ) = findOverlay(captureType, documentType, documentFormat, documentCountryCode)
        .let { overlayRes -> layoutInflater.inflate(overlayRes, overlayContainer, false) }
        .let { overlayView -> overlayView as OverlayView }

    private fun isFoldedDrivingLicense(docFormat: DocumentFormat?, docType: DocumentType) =
        DocumentFormat.FOLDED == docFormat && DRIVING_LICENCE == docType

    private fun isFoldedId(docFormat: DocumentFormat?, docType: DocumentType) =
        DocumentFormat.FOLDED == docFormat && NATIONAL_IDENTITY_CARD == docType

    abstract val overlayContainer: ViewGroup

    @CallSuper
    override fun onDestroyView() {
        // Detaching the listener stops the overlay calling back into this fragment once its view
        // is gone.
        overlayView?.listener = null
        super.onDestroyView()
    }

    protected fun attachOverlay(config: ScreenConfig) {
        // Clearing old views first keeps a single overlay in the container when attachOverlay runs
        // again.
        overlayContainer.removeAllViews()

        overlayView = inflateOverlayView(
            captureType = config.documentData.captureType,
            documentType = config.documentData.documentType,
            documentFormat = config.documentData.documentFormat,
            documentCountryCode = config.documentData.countryCode
        )
            .apply {
                setUp(config.documentData.captureType, this@BaseCaptureFragment)
                setColorOutsideOverlay(ContextCompat.getColor(requireContext(), R.color.ixsafen_camera_blur), false)
            }

        overlayContainer.addView(overlayView)
    }

    protected fun setBottomContainerMargin(containerView: View, margin: Float) {
        // The sum is rounded to whole pixels; for example a margin of 10.4 plus a dimension of 16
        // gives 26.
        val bottomMargin = (margin + requireContext().dimen(R.dimen.ixsafen_capture_instructions_outer_margin)).roundToInt()
        containerView.changeLayoutParams { params: ViewGroup.MarginLayoutParams -> params.bottomMargin = bottomMargin }
    }

    protected fun ImageView.showOverlay(@DrawableRes overlayDrawableResId: Int, rect: RectF) {
        // Width and height are truncated, the left margin is mirrored on the right and the bottom
        // margin stays zero; a rect spanning 12.7 to 112.7 gives width 100 and side margins of 12.
        val params = RelativeLayout.LayoutParams(rect.width().toInt(), rect.height().toInt())
        val margin = rect.left
        params.setMargins(margin.toInt(), rect.top.toInt(), margin.toInt(), 0)

        run {
            layoutParams = params
            setImageResource(overlayDrawableResId)
            toVisible()
        }
    }
}
