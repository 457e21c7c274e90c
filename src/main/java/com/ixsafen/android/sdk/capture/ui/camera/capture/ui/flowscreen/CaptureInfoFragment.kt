package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.content.Context
import com.ixsafen.android.sdk.capture.common.SdkController

/** An information screen of a flow; no flow in this tree shows it. */
class CaptureInfoFragment : FlowFragment() {
    lateinit var presenter: CaptureInfoPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        SdkController.getInstance().getSdkComponent().inject(this)
    }
}
