package com.ixsafen.android.sdk.capture.ui.camera

/**
 * A camera image with the overlay's areas: yuvData is an NV21 preview frame (or a JPEG for a still picture) of
 * frameWidth x frameHeight as the sensor gives it, rotation the clockwise degrees that turn it upright;
 * previewHeight/previewWidth are the size of the view the areas are measured in.
 */
class DocumentDetectionFrame(
    val yuvData: ByteArray,
    val frameWidth: Int,
    val frameHeight: Int,
    val previewHeight: Int,
    val previewWidth: Int,
    val outerFrame: Frame,
    val innerDetectionFrame: Frame?,
    val rotation: Int
)
