package kz.galritro.verilive.sdk.data.verification

import kotlinx.serialization.json.Json
import kz.galritro.verilive.sdk.data.verification.entities.VerificationUpdate
import kz.galritro.verilive.sdk.domain.config.NetworkConfig
import kz.galritro.verilive.sdk.domain.verification.VerificationParams
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

/**
 * Sends one frame of a session to the liveness server (multipart POST to serverURL, the session's token as
 * bearer) and returns the server's update. Blocking: call it off the main thread.
 */
internal class VerificationApi(private val networkConfig: NetworkConfig) {
    private val client = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }

    fun sendFrame(params: VerificationParams): VerificationUpdate {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("js_token", networkConfig.jsToken)
            .addFormDataPart("frontend_version", networkConfig.frontendVersion)
            .addFormDataPart("platform", networkConfig.platform)
            .addFormDataPart("device_name", networkConfig.deviceName)
            .addFormDataPart("person_id", networkConfig.personID.orEmpty())
            .addFormDataPart("frame_number", params.frameNumber.toString())
            .addFormDataPart("width", params.width.toString())
            .addFormDataPart("height", params.height.toString())
            .addFormDataPart("has_fraud_image", params.hasFraudImage.toString())
        params.framesMap.forEach { (name, path) ->
            body.addFormDataPart(name, File(path).name, File(path).asRequestBody(IMAGE))
        }
        val request = Request.Builder().url(networkConfig.serverURL).post(body.build())
            .header("Authorization", "Bearer ${networkConfig.accessToken.orEmpty()}")
        networkConfig.apiKey?.let { request.header("X-Api-Key", it) }
        client.newCall(request.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("liveness server: HTTP ${response.code} $text")
            return json.decodeFromString(VerificationUpdate.serializer(), text)
        }
    }

    private companion object {
        val IMAGE = "image/jpeg".toMediaType()
    }
}
