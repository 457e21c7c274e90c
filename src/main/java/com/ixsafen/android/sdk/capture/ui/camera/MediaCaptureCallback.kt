/*
 * Callbacks for the outcome of a capture: picture bytes with their size, a picture failure, a
 * finished video, a cancelled video or a timed-out video.
 */
package com.ixsafen.android.sdk.capture.ui.camera

import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSource

interface MediaCaptureCallback {
    fun onPictureCaptured(data: ByteArray, pictureWidth: Int, pictureHeight: Int)
    fun onErrorTakingPicture(exception: CameraSource.TakePictureException)
    fun onVideoCaptured(isSuccess: Boolean, fileName: String)
    fun onVideoCanceled()
    fun onVideoTimeoutExceeded()
}
