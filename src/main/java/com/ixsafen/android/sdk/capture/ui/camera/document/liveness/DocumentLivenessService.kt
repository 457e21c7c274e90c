package com.ixsafen.android.sdk.capture.ui.camera.document.liveness

import android.graphics.Rect
import android.util.Base64
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.upload.ErrorType
import org.json.JSONObject
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Checks done on the device for a capture: whether the camera holds still on a lit document (the mean
 * luminance inside the overlay's inner area stays within STEADY_DELTA over STEADY_FRAMES frames) and whether
 * the SDK token (a JWT) has expired.
 */
internal class DocumentLivenessService(private val now: () -> Long = System::currentTimeMillis) {
    companion object {
        const val STEADY_FRAMES = 3
        const val STEADY_DELTA = 4
        const val MIN_LUMINANCE = 40
    }

    private val recentMeans = ArrayDeque<Int>()

    fun isFrameSteady(frame: DocumentDetectionFrame): Boolean {
        val mean = meanLuminance(frame)
        recentMeans.addLast(mean)
        if (recentMeans.size > STEADY_FRAMES) recentMeans.removeFirst()
        return recentMeans.size == STEADY_FRAMES && mean >= MIN_LUMINANCE &&
            recentMeans.max() - recentMeans.min() <= STEADY_DELTA
    }

    /** null when the token can be used; a token that is not a JWT carries no expiry. */
    fun checkToken(sdkToken: String): ErrorType? {
        val parts = sdkToken.split('.')
        if (parts.size != 3) return null
        val exp = try {
            JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))).optLong("exp", 0)
        } catch (e: Exception) {
            return ErrorType.Generic
        }
        return if (exp > 0 && exp * 1000 <= now()) ErrorType.TokenExpired else null
    }

    private fun meanLuminance(frame: DocumentDetectionFrame): Int {
        val area = frame.innerDetectionFrame ?: frame.outerFrame
        val r = regionInFrame(frame, area)
        var sum = 0L
        for (y in r.top until r.bottom) for (x in r.left until r.right) sum += frame.yuvData[y * frame.frameWidth + x].toInt() and 0xFF
        val count = r.width() * r.height()
        return if (count == 0) 0 else (sum / count).toInt()
    }

    /** The preview-view area in the sensor frame's pixels: the view shows the upright frame centre-cropped. */
    private fun regionInFrame(frame: DocumentDetectionFrame, area: com.ixsafen.android.sdk.capture.ui.camera.Frame): Rect {
        val w = frame.frameWidth
        val h = frame.frameHeight
        val turned = frame.rotation % 180 != 0
        val uprightW = if (turned) h else w
        val uprightH = if (turned) w else h
        val scale = min(uprightW / frame.previewWidth.toFloat(), uprightH / frame.previewHeight.toFloat())
        val offX = (uprightW - frame.previewWidth * scale) / 2
        val offY = (uprightH - frame.previewHeight * scale) / 2
        val l = (offX + area.left * scale).roundToInt().coerceIn(0, uprightW)
        val t = (offY + area.top * scale).roundToInt().coerceIn(0, uprightH)
        val r = (offX + (area.left + area.width) * scale).roundToInt().coerceIn(l, uprightW)
        val b = (offY + (area.top + area.height) * scale).roundToInt().coerceIn(t, uprightH)
        return when ((frame.rotation % 360 + 360) % 360) {
            90 -> Rect(t, h - r, b, h - l)
            180 -> Rect(w - r, h - b, w - l, h - t)
            270 -> Rect(w - b, l, w - t, r)
            else -> Rect(l, t, r, b)
        }
    }
}
