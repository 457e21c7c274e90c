package com.ixsafen.android.sdk.capture.ui.camera

/** A rectangle in pixels (preview or picture coordinates, as the user says). */
data class Frame(val width: Int, val height: Int, val left: Int, val top: Int)
