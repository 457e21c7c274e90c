package kz.galritro.verilive.sdk.data.verification.entities

import kotlinx.serialization.Serializable

/**
 * How many frames the server holds for the session and how many it needs to decide.
 */
@Serializable
internal class FramesUpdate(
    val received: Int,
    val required: Int,
)
