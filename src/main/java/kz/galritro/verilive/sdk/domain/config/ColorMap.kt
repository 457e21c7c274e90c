package kz.galritro.verilive.sdk.domain.config

/**
 * Colour name to ARGB colour.
 */
class ColorMap(
    val colors: Map<String, Int>,
)
