package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig

/** The capture screen: the overlay for the step's capture type and document over the camera preview. */
class CaptureFragment : BaseCaptureFragment() {
    companion object {
        const val TAG = "ixsafen_capture"
        private const val ARG_SCREEN_CONFIG = "screen_config"

        fun newInstance(config: ScreenConfig) = CaptureFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_SCREEN_CONFIG, config) }
        }
    }

    lateinit var presenter: CaptureFragmentPresenter

    override val overlayContainer: ViewGroup
        get() = requireView() as ViewGroup

    override fun onAttach(context: Context) {
        super.onAttach(context)
        SdkController.getInstance().getSdkComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachOverlay(requireArguments().getSerializable(ARG_SCREEN_CONFIG) as ScreenConfig)
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) =
        presenter.onOverlayMetrics(activity as? OverlayView.Listener, overlayMetrics)
}
