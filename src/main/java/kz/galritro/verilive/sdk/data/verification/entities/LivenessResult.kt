package kz.galritro.verilive.sdk.data.verification.entities

import kotlinx.serialization.Serializable

/**
 * The server's final word on a session; bestFrame is the chosen frame as base64.
 */
@Serializable
class LivenessResult(
    val sessionID: String? = null,
    val status: String? = null,
    val bestFrame: String? = null,
    val reason: String? = null,
)
