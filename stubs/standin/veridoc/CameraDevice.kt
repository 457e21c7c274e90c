// Stand-in for the phone's camera, the device the veridoc capture component takes document frames from (no camera
// here). Instead of the sensor it reads the image files named by the setting (system property) veridoc.frames,
// comma-separated, and hands their bytes in turn, over and over, to the preview callback on its own thread, one
// every FRAME_INTERVAL_MS, until stopPreview(). With no files named, open() fails as with no camera.
package standin.veridoc

import java.io.File
import java.io.IOException

class CameraDevice private constructor(private val files: List<File>) {
    private var thread: Thread? = null

    fun startPreview(callback: (ByteArray) -> Unit) {
        if (thread != null) return
        thread = Thread {
            try {
                while (true) {
                    for (file in files) {
                        callback(file.readBytes())
                        Thread.sleep(FRAME_INTERVAL_MS)
                    }
                }
            } catch (e: InterruptedException) {
                // stopPreview()
            }
        }.apply {
            isDaemon = true
            start()
        }
    }

    fun stopPreview() {
        thread?.interrupt()
        thread = null
    }

    companion object {
        const val FRAMES_SETTING = "veridoc.frames"
        const val FRAME_INTERVAL_MS = 40L

        fun open(): CameraDevice {
            val files = System.getProperty(FRAMES_SETTING).orEmpty().split(',').filter { it.isNotBlank() }
                .map { File(it.trim()) }
            files.firstOrNull { !it.isFile }?.let { throw IOException("camera: no frames file $it") }
            if (files.isEmpty()) throw IOException("camera not available: $FRAMES_SETTING names no frames")
            return CameraDevice(files)
        }
    }
}
