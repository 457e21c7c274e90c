package kz.galritro.verilive.sdk.data.verification.entities

import kotlinx.serialization.Serializable

/**
 * What the overlay shows next: the key of the hint to display.
 */
@Serializable
internal class RenderUpdate(
    val hint: String,
)
