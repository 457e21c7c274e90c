// Part of the camera stand-ins (FileCameraSource, Fotoapparat): a picture as a camera's preview gives it, NV21.
package standin.camera

import android.graphics.Bitmap
import android.graphics.Color

/** Luma (BT.601) per pixel, then neutral chroma: a grey NV21 frame of the picture. */
fun greyNv21(bitmap: Bitmap): ByteArray {
    val argb = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(argb, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val out = ByteArray(argb.size * 3 / 2) { 128.toByte() }
    for (i in argb.indices) {
        val c = argb[i]
        out[i] = ((66 * Color.red(c) + 129 * Color.green(c) + 25 * Color.blue(c) + 128 shr 8) + 16).toByte()
    }
    return out
}
