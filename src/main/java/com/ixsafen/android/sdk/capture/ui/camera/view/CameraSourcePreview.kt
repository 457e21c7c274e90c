package com.ixsafen.android.sdk.capture.ui.camera.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout
import com.ixsafen.android.sdk.capture.ui.camera.MediaCaptureCallback
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig

/** Shows the camera preview (a TextureView) and hands the source's pictures and videos to a MediaCaptureCallback. */
class CameraSourcePreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        /** Makes the camera source; a test or another host may point it at a stand-in device. */
        @JvmStatic
        var cameraSourceFactory: (Context) -> CameraSource = { HardwareCameraSource() }
    }

    val cameraSource: CameraSource by lazy { cameraSourceFactory(context) }
    var surfaceTexture: SurfaceTexture? = null
        private set
    /** Called once the preview can show the camera (CameraWrapper sets it). */
    var previewAvailableListener: (() -> Unit)? = null

    fun setupTextureView() {
        // Without a surface to wait for, or with one kept from before (a resume), the preview is available now.
        if (!cameraSource.needsSurface || surfaceTexture != null) {
            previewAvailableListener?.invoke()
            return
        }
        if (childCount > 0) return
        addView(TextureView(context).apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    this@CameraSourcePreview.surfaceTexture = surface
                    previewAvailableListener?.invoke()
                }
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    this@CameraSourcePreview.surfaceTexture = null
                    return true
                }
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
            }
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun takePicture(shutterCallback: (() -> Unit)?, callback: MediaCaptureCallback, playSound: Boolean) {
        shutterCallback?.invoke()
        cameraSource.takePicture(playSound,
            { data, width, height -> callback.onPictureCaptured(data, width, height) },
            { callback.onErrorTakingPicture(CameraSource.TakePictureException(it)) })
    }

    fun startVideo(callback: MediaCaptureCallback, outputFilePath: String, captureConfig: VideoCaptureConfig) {
        cameraSource.startRecording(outputFilePath, captureConfig,
            { success -> if (success) callback.onVideoCaptured(true, outputFilePath) else callback.onVideoCanceled() },
            { callback.onVideoTimeoutExceeded() })
    }
}
