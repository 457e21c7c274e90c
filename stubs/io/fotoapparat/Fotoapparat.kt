// Stand-in for fotoapparat's Fotoapparat, the camera device (no registry serves fotoapparat; no camera here).
// Instead of the camera it reads the image files named by the setting (system property) verilive.frames,
// comma-separated, and hands them in turn, over and over, to the frame processor on its own thread, one every
// FRAME_INTERVAL_MS, until stop(). Each frame is handed as a camera gives it: an NV21 image of the file's size.
package io.fotoapparat

import android.content.Context
import android.graphics.BitmapFactory
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.preview.Frame
import java.io.File
import standin.camera.greyNv21

class Fotoapparat(
    @Suppress("unused") private val context: Context,
    private val frameProcessor: (Frame) -> Unit,
) {
    private var thread: Thread? = null

    fun start() {
        val files = System.getProperty(FRAMES_SETTING).orEmpty().split(',').filter { it.isNotBlank() }.map { File(it.trim()) }
        if (thread != null || files.isEmpty()) return
        thread = Thread {
            try {
                while (true) {
                    for (file in files) {
                        frameProcessor(read(file))
                        Thread.sleep(FRAME_INTERVAL_MS)
                    }
                }
            } catch (e: InterruptedException) {
                // stop()
            }
        }.apply {
            isDaemon = true
            start()
        }
    }

    fun stop() {
        thread?.interrupt()
        thread = null
    }

    private fun read(file: File): Frame {
        val bitmap = BitmapFactory.decodeFile(file.path)
        return Frame(Resolution(bitmap.width, bitmap.height), greyNv21(bitmap), 0)
    }

    companion object {
        const val FRAMES_SETTING = "verilive.frames"
        const val FRAME_INTERVAL_MS = 40L
    }
}
