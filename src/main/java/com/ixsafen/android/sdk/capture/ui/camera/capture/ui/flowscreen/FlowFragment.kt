package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import com.ixsafen.android.sdk.capture.ui.BaseFragment

/** A screen a capture flow shows in LivenessFlowStartActivity's overlay container. */
abstract class FlowFragment : BaseFragment()
