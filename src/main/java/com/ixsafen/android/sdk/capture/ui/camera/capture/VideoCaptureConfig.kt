package com.ixsafen.android.sdk.capture.ui.camera.capture

import java.io.Serializable

/** Sizes in bytes; maxDurationMs 0 = no limit. */
data class VideoCaptureConfig(
    val maxSize: Long,
    val outOfStorageThreshold: Long,
    val maxDurationMs: Int = 0
) : Serializable
