package kz.galritro.veridoc.sdk.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import kz.galritro.veridoc.sdk.VeridocInitializer
import kz.galritro.veridoc.sdk.dependency.ICameraCaptureListener
import kz.galritro.veridoc.sdk.model.DocumentType
import kz.galritro.veridoc.sdk.model.Language
import kz.galritro.veridoc.sdk.model.RecognitionMode
import kz.galritro.veridoc.sdk.model.SavedState
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import standin.veridoc.CameraDevice
import java.io.IOException
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * Camera capture of an identity document. A capture takes one frame (SINGLE_IMAGE) or the front and then a frame
 * that differs from it beyond the sensor's noise, the back (TWO_SIDED_DOCUMENT), and sends them with the access token and person id to the
 * recognition server (VeridocInitializer.serverURL). The server's answer goes to onSuccessCallback, a refusal or a
 * failure to onErrorCallback; listener calls come on the main thread, and none comes for a stopped capture.
 */
class CameraCaptureComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()
    private val client = OkHttpClient()
    private var listener: ICameraCaptureListener? = null
    private var accessToken: String? = null
    private var personId: String? = null
    private var language = Language.EN
    private var documentType = DocumentType.IDENTITY_DOCUMENT
    private var recognitionMode = RecognitionMode.SINGLE_IMAGE
    private var isAutoDocTypeMode = false
    private var isTranslitCheckNeeded = false
    private var isGlareCheckNeeded = false
    private var isPhotocopyCheckNeeded = false
    private var isFaceCheckNeeded = false
    private var camera: CameraDevice? = null

    /** The capture under way (main thread only); null when none is. */
    private var capture: Capture? = null

    fun setAccessToken(accessToken: String) {
        this.accessToken = accessToken
    }

    fun setPersonId(personId: String) {
        this.personId = personId
    }

    fun setDocumentType(documentType: DocumentType) {
        this.documentType = documentType
    }

    fun setLanguage(language: Language) {
        this.language = language
    }

    fun setRecognitionMode(recognitionMode: RecognitionMode) {
        this.recognitionMode = recognitionMode
    }

    fun setAutoDocTypeMode(isAutoDocTypeMode: Boolean) {
        this.isAutoDocTypeMode = isAutoDocTypeMode
    }

    fun setIsTranslitCheckNeeded(isTranslitCheckNeeded: Boolean) {
        this.isTranslitCheckNeeded = isTranslitCheckNeeded
    }

    fun setIsGlareCheckNeeded(isGlareCheckNeeded: Boolean) {
        this.isGlareCheckNeeded = isGlareCheckNeeded
    }

    fun setIsPhotocopyCheckNeeded(isPhotocopyCheckNeeded: Boolean) {
        this.isPhotocopyCheckNeeded = isPhotocopyCheckNeeded
    }

    fun setCameraCaptureListener(listener: ICameraCaptureListener) {
        this.listener = listener
    }

    /** Starts a capture unless one is under way. */
    fun start() {
        if (capture == null) begin()
    }

    /** Drops the capture under way, if any, and captures again from the first side. */
    fun retry() {
        stop()
        begin()
    }

    /** Ends the capture under way; nothing more is reported for it. */
    fun stop() {
        capture = null
        closeCamera()
    }

    fun destroy() {
        stop()
        worker.shutdownNow()
    }

    override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState()).also {
        it.documentType = documentType
        it.recognitionMode = recognitionMode
        it.isTranslitCheckNeeded = isTranslitCheckNeeded
        it.isGlareCheckNeeded = isGlareCheckNeeded
        it.isPhotocopyCheckNeeded = isPhotocopyCheckNeeded
        it.isAutoDocTypeMode = isAutoDocTypeMode
        it.isFaceCheckNeeded = isFaceCheckNeeded
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) return super.onRestoreInstanceState(state)
        super.onRestoreInstanceState(state.superState)
        state.documentType?.let { documentType = it }
        state.recognitionMode?.let { recognitionMode = it }
        isTranslitCheckNeeded = state.isTranslitCheckNeeded
        isGlareCheckNeeded = state.isGlareCheckNeeded
        isPhotocopyCheckNeeded = state.isPhotocopyCheckNeeded
        isAutoDocTypeMode = state.isAutoDocTypeMode
        isFaceCheckNeeded = state.isFaceCheckNeeded
    }

    private fun closeCamera() {
        camera?.stopPreview()
        camera = null
    }

    private fun begin() {
        val current = Capture()
        capture = current
        try {
            camera = CameraDevice.open().also { device ->
                device.startPreview { frame -> mainHandler.post { if (capture === current) current.take(frame) } }
            }
        } catch (e: IOException) {
            current.report(false, hashMapOf("code" to "CAMERA", "message" to e.message.orEmpty()))
        }
    }

    private inner class Capture {
        private val images = ArrayList<ByteArray>()

        /** The last side taken, decoded once for the frames compared with it (null: not an image). */
        private var lastSide: Bitmap? = null

        fun take(frame: ByteArray) {
            // Full: the request is on its way.
            if (images.size == recognitionMode.captures) return
            val decoded = BitmapFactory.decodeByteArray(frame, 0, frame.size)
            // Same scene as the last side: the document has not been turned yet.
            if (images.isNotEmpty() && sameScene(images.last(), lastSide, frame, decoded)) return
            images += frame
            lastSide = decoded
            listener?.onLogEventCallback(hashMapOf("event" to "side_captured", "side" to images.size.toString()))
            if (images.size < recognitionMode.captures) return
            closeCamera()
            val url = VeridocInitializer.serverURL
                ?: return report(false, hashMapOf("code" to "CONFIG", "message" to "${VeridocInitializer.SERVER_URL_SETTING} not set"))
            val form = FormBody.Builder()
                .add("person_id", personId.orEmpty())
                .add("document_type", documentType.name)
                .add("recognition_mode", recognitionMode.name)
                .add("language", language.name)
                .add("auto_doc_type", isAutoDocTypeMode.toString())
                .add("translit_check", isTranslitCheckNeeded.toString())
                .add("glare_check", isGlareCheckNeeded.toString())
                .add("photocopy_check", isPhotocopyCheckNeeded.toString())
                .add("face_check", isFaceCheckNeeded.toString())
            images.forEach { form.add("image", Base64.getEncoder().encodeToString(it)) }
            val request = Request.Builder().url(url).post(form.build())
                .header("Authorization", "Bearer ${accessToken.orEmpty()}").build()
            worker.execute { send(request) }
        }

        /**
         * Whether two frames (their bytes, and their pictures where they decode) show the same scene: their mean grey
         * difference stays within the sensor's noise.
         */
        private fun sameScene(a: ByteArray, first: Bitmap?, b: ByteArray, second: Bitmap?): Boolean {
            if (first == null || second == null) return a.contentEquals(b)
            if (first.width != second.width || first.height != second.height) return false
            var difference = 0L
            for (y in 0 until first.height) for (x in 0 until first.width) {
                difference += abs(grey(first.getPixel(x, y)) - grey(second.getPixel(x, y)))
            }
            return difference <= NOISE_LEVEL.toLong() * first.width * first.height
        }

        private fun grey(color: Int) = (Color.red(color) + Color.green(color) + Color.blue(color)) / 3

        private fun send(request: Request) {
            try {
                client.newCall(request).execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    val fields = hashMapOf<String, String>()
                    try {
                        val json = JSONObject(text)
                        json.keys().forEach { fields[it] = json.get(it).toString() }
                    } catch (e: JSONException) {
                        fields["message"] = text
                    }
                    if (!response.isSuccessful) fields["http_status"] = response.code.toString()
                    report(response.isSuccessful, fields)
                }
            } catch (e: IOException) {
                report(false, hashMapOf("code" to "NETWORK", "message" to e.toString()))
            }
        }

        /** On the main thread, if this capture is still the one under way; it ends with the report. */
        fun report(success: Boolean, result: HashMap<String, String>) {
            mainHandler.post {
                if (capture !== this) return@post
                capture = null
                listener?.let { if (success) it.onSuccessCallback(result) else it.onErrorCallback(result) }
            }
        }
    }
}

/** The mean grey difference (of 255) that sensor noise gives between two frames of the same scene. */
private const val NOISE_LEVEL = 8
