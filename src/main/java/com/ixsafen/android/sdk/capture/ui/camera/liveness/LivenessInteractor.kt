package com.ixsafen.android.sdk.capture.ui.camera.liveness

import android.content.Context

class LivenessInteractor(private val context: Context) {
    /** Bytes free where captures are written (filesDir). */
    fun getAvailableStorageSpace(): Long = context.filesDir.usableSpace
}
