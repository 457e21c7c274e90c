package com.ixsafen.android.sdk.capture.ui.camera.view

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.MediaRecorder
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig

/** CameraSource on the device's camera (android.hardware.Camera with MediaRecorder). */
@Suppress("DEPRECATION")
internal class HardwareCameraSource : CameraSource {
    private var camera: Camera? = null
    private var rotation = 0
    private var recorder: MediaRecorder? = null
    private var recordingDone: ((Boolean) -> Unit)? = null

    override val needsSurface = true
    override val isRecording get() = recorder != null

    override fun start(front: Boolean, forVideo: Boolean, surface: SurfaceTexture?, callback: CameraSource.Callback) {
        val facing = if (front) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        val info = Camera.CameraInfo()
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull { Camera.getCameraInfo(it, info); info.facing == facing }
            ?: throw CameraSource.CameraNotFoundException("no camera facing $facing")
        Camera.getCameraInfo(id, info)
        rotation = info.orientation
        val cam = try { Camera.open(id) } catch (e: RuntimeException) { throw CameraSource.CameraInUseException(e) }
        camera = cam
        cam.setErrorCallback { error, _ -> callback.onError(RuntimeException("camera error $error")) }
        cam.parameters = cam.parameters.apply { setRecordingHint(forVideo) }
        cam.setDisplayOrientation(rotation)
        cam.setPreviewTexture(surface)
        val size = cam.parameters.previewSize
        cam.setPreviewCallback { data, _ -> callback.onFrame(data, size.width, size.height, rotation) }
        cam.startPreview()
    }

    override fun setTorch(on: Boolean) {
        val cam = camera ?: return
        val params = cam.parameters
        if (params.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) == true) {
            params.flashMode = if (on) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
            cam.parameters = params
        }
    }

    override fun setFocusArea(horizontalShare: Float, verticalShare: Float) {
        val cam = camera ?: return
        val params = cam.parameters
        val halfW = (horizontalShare.coerceIn(0.05f, 1f) * 1000).toInt()
        val halfH = (verticalShare.coerceIn(0.05f, 1f) * 1000).toInt()
        val areas = listOf(Camera.Area(Rect(-halfW, -halfH, halfW, halfH), 1000))
        if (params.maxNumFocusAreas > 0) params.focusAreas = areas
        if (params.maxNumMeteringAreas > 0) params.meteringAreas = areas
        cam.parameters = params
    }

    override fun takePicture(playSound: Boolean, onPicture: (ByteArray, Int, Int) -> Unit, onError: (Exception) -> Unit) {
        val cam = camera ?: return onError(IllegalStateException("camera not started"))
        try {
            cam.enableShutterSound(playSound)
            cam.takePicture(null, null) { data, c ->
                val size = c.parameters.pictureSize
                c.startPreview()
                onPicture(data, size.width, size.height)
            }
        } catch (e: RuntimeException) {
            onError(e)
        }
    }

    override fun startRecording(path: String, config: VideoCaptureConfig, onDone: (Boolean) -> Unit, onTimeout: () -> Unit) {
        val cam = camera ?: throw IllegalStateException("camera not started")
        cam.unlock()
        recordingDone = onDone
        val rec = MediaRecorder()
        try {
            rec.apply {
                setCamera(cam)
                setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                setVideoSource(MediaRecorder.VideoSource.CAMERA)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setOrientationHint(rotation)
                setMaxFileSize(config.maxSize)
                setMaxDuration(config.maxDurationMs)
                setOutputFile(path)
                setOnInfoListener { _, what, _ ->
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) onTimeout()
                    else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) stopRecording(true)
                }
                prepare()
                start()
            }
        } catch (e: Exception) {
            rec.release()
            cam.lock()
            recordingDone = null
            throw e
        }
        recorder = rec
    }

    override fun stopRecording(success: Boolean) {
        val rec = recorder ?: return
        recorder = null
        val ok = try { rec.stop(); success } catch (e: RuntimeException) { false }
        rec.release()
        camera?.lock()
        recordingDone?.invoke(ok)
    }

    override fun stop() {
        stopRecording(false)
        camera?.apply { setPreviewCallback(null); stopPreview() }
    }

    override fun release() {
        camera?.release()
        camera = null
    }
}
