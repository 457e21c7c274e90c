// Stand-in for the camera device (android.hardware.Camera behind HardwareCameraSource), for Robolectric and hosts
// without a camera. It feeds the SDK's own entry points (CameraSource.Callback.onFrame, the picture and recording
// callbacks) from files in a directory:
//   frame*.jpg / frame*.png  preview frames, in name order and over again, one every FRAME_INTERVAL_MS on the main
//                            looper, as NV21
//   picture.jpg              the still picture (if absent: the last frame file)
// A missing directory is "no camera"; a frame or picture file that does not decode is a camera error. A recording
// writes the NV21 frames delivered while it runs to the output file.
package com.ixsafen.android.sdk.capture.ui.camera.view

import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import standin.camera.greyNv21

class FileCameraSource(private val dir: File) : CameraSource {
    companion object {
        const val FRAME_INTERVAL_MS = 100L
    }

    private val handler = Handler(Looper.getMainLooper())
    private var recording: FileOutputStream? = null
    private var recordingDone: ((Boolean) -> Unit)? = null
    var torchOn = false
        private set

    override val needsSurface = false
    override val isRecording get() = recording != null

    override fun start(front: Boolean, forVideo: Boolean, surface: SurfaceTexture?, callback: CameraSource.Callback) {
        if (!dir.isDirectory) throw CameraSource.CameraNotFoundException("no camera: $dir is not a directory")
        val frames = frameFiles()
        if (frames.isEmpty()) return
        var next = 0
        handler.post(object : Runnable {
            override fun run() {
                val file = frames[next++ % frames.size]
                val bytes = file.readBytes()
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                if (bitmap == null) {
                    stop()
                    callback.onError(IOException("camera frame ${file.name} cannot be read"))
                    return
                }
                val nv21 = greyNv21(bitmap)
                recording?.write(nv21)
                callback.onFrame(nv21, bitmap.width, bitmap.height, 0)
                handler.postDelayed(this, FRAME_INTERVAL_MS)
            }
        })
    }

    override fun setTorch(on: Boolean) {
        torchOn = on
    }

    /** A file has no focus to set. */
    override fun setFocusArea(horizontalShare: Float, verticalShare: Float) = Unit

    override fun takePicture(playSound: Boolean, onPicture: (ByteArray, Int, Int) -> Unit, onError: (Exception) -> Unit) {
        val file = File(dir, "picture.jpg").takeIf { it.isFile } ?: frameFiles().lastOrNull()
        handler.post {
            val bytes = file?.readBytes() ?: ByteArray(0)
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            if (bounds.outWidth <= 0) onError(IOException("no picture in $dir"))
            else onPicture(bytes, bounds.outWidth, bounds.outHeight)
        }
    }

    override fun startRecording(path: String, config: VideoCaptureConfig, onDone: (Boolean) -> Unit, onTimeout: () -> Unit) {
        recording = FileOutputStream(path)
        recordingDone = onDone
        if (config.maxDurationMs > 0) handler.postDelayed({ if (isRecording) onTimeout() }, config.maxDurationMs.toLong())
    }

    override fun stopRecording(success: Boolean) {
        val out = recording ?: return
        recording = null
        out.close()
        recordingDone?.invoke(success)
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
        stopRecording(false)
    }

    override fun release() = Unit

    private fun frameFiles(): List<File> =
        dir.listFiles { f -> f.name.startsWith("frame") }.orEmpty().sortedBy { it.name }
}
