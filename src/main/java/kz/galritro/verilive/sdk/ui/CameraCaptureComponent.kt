package kz.galritro.verilive.sdk.ui

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import io.fotoapparat.Fotoapparat
import io.fotoapparat.preview.Frame
import kz.galritro.verilive.sdk.data.verification.VerificationApi
import kz.galritro.verilive.sdk.data.verification.entities.VerificationUpdate
import kz.galritro.verilive.sdk.domain.config.Hint
import kz.galritro.verilive.sdk.domain.config.LivenessConfig
import kz.galritro.verilive.sdk.domain.config.NetworkConfig
import kz.galritro.verilive.sdk.domain.verification.ProcessFrameParam
import kz.galritro.verilive.sdk.domain.verification.VerificationParams
import kz.galritro.verilive.sdk.interfaces.ICameraCaptureListener
import kz.galritro.verilive.sdk.ui.entities.Direction
import kz.galritro.verilive.sdk.ui.overlay.view.OverlayVectorMasterView
import kz.galritro.verilive.sdk.ui.overlay.view.PathModel
import kz.galritro.verilive.sdk.ui.overlay.view.VectorModel
import kz.galritro.verilive.sdk.utils.FileProvider
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Camera preview with the face overlay. While processing, each camera frame the worker is free for goes to the
 * liveness server; the server's updates drive the overlay until it passes or fails the session. Listener calls
 * come on the main thread.
 */
class CameraCaptureComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val overlayView = OverlayVectorMasterView(context)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val fileProvider = FileProvider.createDefault(context)
    private var listener: ICameraCaptureListener? = null
    private var config = LivenessConfig()
    private var configError: Exception? = null
    private var camera: Fotoapparat? = null
    private var accessToken: String? = null
    private var personId: String? = null

    @Volatile
    private var session: Session? = null

    init {
        NetworkConfig.frontendVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        overlayView.vectorModel = VectorModel(100f, 100f, listOf(PathModel("outline", Path().apply {
            addOval(RectF(15f, 10f, 85f, 90f), Path.Direction.CW)
        }, Color.WHITE)))
        addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * The setting (system property) verilive.serverURL, when given, takes the place of url.
     */
    fun setServerURL(url: String) {
        NetworkConfig.serverURL = System.getProperty(SERVER_URL_SETTING) ?: url
    }

    /**
     * A config that cannot be read is kept as the error startProcessing reports, and the previous config stays.
     */
    fun setConfig(json: String) {
        try {
            config = LivenessConfig.parse(json)
            configError = null
            overlayView.overlayColor = config.color(OVERLAY_COLOR)
        } catch (e: Exception) {
            configError = IllegalArgumentException("verilive config: ${e.message}", e)
        }
    }

    fun setCameraCaptureListener(listener: ICameraCaptureListener) {
        this.listener = listener
    }

    fun getCameraCaptureListener(): ICameraCaptureListener? = listener

    fun startPreview() {
        if (camera == null) camera = Fotoapparat(context, ::onFrame).also { it.start() }
    }

    fun stopPreview() {
        camera?.stop()
        camera = null
    }

    fun startProcessing(accessToken: String, personId: String) {
        this.accessToken = accessToken
        this.personId = personId
        startProcessing()
    }

    /**
     * A new session with the token and person id given before; nothing while one is undecided.
     */
    fun startProcessing() {
        configError?.let { error -> return notify { it.onLivenessError(error) } }
        if (session?.done == false) return
        session?.worker?.shutdown()
        NetworkConfig.accessToken = accessToken
        NetworkConfig.personID = personId
        session = Session(VerificationApi(NetworkConfig.build()))
    }

    fun stopProcessing() {
        session?.worker?.shutdownNow()
        session = null
    }

    private fun onFrame(frame: Frame) {
        session?.offer(frame)
    }

    private fun notify(call: (ICameraCaptureListener) -> Unit) {
        mainHandler.post { listener?.let(call) }
    }

    private inner class Session(private val api: VerificationApi) {
        val worker: ExecutorService = Executors.newSingleThreadExecutor()
        private var busy = false

        @Volatile
        var done = false
        private var frameIndex = 0
        private var previous: VerificationUpdate? = null

        @Synchronized
        fun offer(frame: Frame) {
            if (busy || done || worker.isShutdown) return
            busy = true
            worker.execute {
                try {
                    process(frame)
                } catch (e: Exception) {
                    if (session === this) {
                        done = true
                        notify { it.onLivenessError(e) }
                    }
                } finally {
                    synchronized(this) { busy = false }
                }
            }
        }

        private fun process(frame: Frame) {
            if (frameIndex == 0) notify { it.onWaitScreenStarted() }
            val current = File(fileProvider.absoluteImagePath(fileProvider.currentFileName))
            val framesMap = mutableMapOf(fileProvider.mapImagePath(fileProvider.currentFileName))
            if (frameIndex > 0) {
                current.copyTo(File(fileProvider.absoluteImagePath(fileProvider.previousFileName)), true)
                framesMap += fileProvider.mapImagePath(fileProvider.previousFileName)
            }
            current.outputStream().use {
                YuvImage(frame.image, ImageFormat.NV21, frame.size.width, frame.size.height, null)
                    .compressToJpeg(Rect(0, 0, frame.size.width, frame.size.height), 100, it)
            }
            val hasFraudImage = previous?.sendPhotoForPassive == true
            if (hasFraudImage) {
                current.copyTo(File(fileProvider.absoluteImagePath(fileProvider.fraudFileName)), true)
                framesMap += fileProvider.mapImagePath(fileProvider.fraudFileName)
            }
            val params = VerificationParams(frameIndex, frame.size.width, frame.size.height, hasFraudImage, framesMap)
            val update = api.sendFrame(params)
            if (session === this) handle(ProcessFrameParam(frame, frameIndex, update, previous))
            previous = update
            frameIndex++
        }

        private fun handle(param: ProcessFrameParam) {
            val update = param.verificationUpdate
            val direction = if (update.showArrow) Direction.valueOf(update.arrowType.name) else Direction.NONE
            val hint = Hint(update.render.hint, config.hints[update.render.hint])
            notify { it.onUpdateOverlay(direction, hint) }
            val result = update.result
            when {
                update.livenessError -> IllegalStateException("liveness server: ${result?.reason}")
                    .let { error -> notify { it.onLivenessError(error) } }
                result == null -> return
                update.livenessPassed -> notify { it.onLivenessPassed(result) }
                update.livenessFailed -> notify { it.onLivenessFailed(result) }
                else -> return
            }
            done = true
        }
    }

    companion object {
        const val SERVER_URL_SETTING = "verilive.serverURL"
        private const val OVERLAY_COLOR = "overlay"
    }
}
