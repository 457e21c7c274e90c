package com.ixsafen.android.sdk.capture.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import java.io.ByteArrayOutputStream

class ImageUtils {
    class CroppedImage(val imageContent: ByteArray, val width: Int, val height: Int)

    /** Exif orientation value -> clockwise degrees that turn the image upright. */
    fun getExifOrientationDegrees(exifOrientation: Int): Int = when (exifOrientation) {
        3, 4 -> 180
        5, 6 -> 90
        7, 8 -> 270
        else -> 0
    }

    /** Turns the JPEG upright by frame.rotation and cuts out frame.outerFrame (clamped to the image), as JPEG. */
    fun cropImage(jpeg: ByteArray, frame: DocumentDetectionFrame): CroppedImage {
        var bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
            ?: throw IllegalArgumentException("not a decodable image")
        if (frame.rotation % 360 != 0) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height,
                Matrix().apply { postRotate(frame.rotation.toFloat()) }, true)
        }
        val crop = frame.outerFrame
        val left = crop.left.coerceIn(0, bitmap.width - 1)
        val top = crop.top.coerceIn(0, bitmap.height - 1)
        val width = crop.width.coerceIn(1, bitmap.width - left)
        val height = crop.height.coerceIn(1, bitmap.height - top)
        val cropped = Bitmap.createBitmap(bitmap, left, top, width, height)
        val out = ByteArrayOutputStream()
        cropped.compress(Bitmap.CompressFormat.JPEG, 95, out)
        return CroppedImage(out.toByteArray(), width, height)
    }
}
