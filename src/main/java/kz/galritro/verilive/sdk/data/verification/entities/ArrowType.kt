package kz.galritro.verilive.sdk.data.verification.entities

import kotlinx.serialization.Serializable

@Serializable
enum class ArrowType {
    LEFT,
    RIGHT,
    UP,
    DOWN,
}
