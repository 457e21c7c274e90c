package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import androidx.annotation.StringRes

data class ToolbarConfig(@StringRes val titleResId: Int, val subtitle: String? = null)
