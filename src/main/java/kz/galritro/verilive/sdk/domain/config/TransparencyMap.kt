package kz.galritro.verilive.sdk.domain.config

/**
 * Colour name to transparency, 0 opaque to 1 invisible.
 */
class TransparencyMap(
    val transparencies: Map<String, Float>,
)
