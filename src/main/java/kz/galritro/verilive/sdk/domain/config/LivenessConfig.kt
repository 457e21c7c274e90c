package kz.galritro.verilive.sdk.domain.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kz.galritro.verilive.sdk.domain.config.serializer.HexColorMapSerializer
import kz.galritro.verilive.sdk.domain.config.serializer.TransparencyMapSerializer
import kotlin.math.roundToInt

/**
 * The JSON config from the host, e.g. {"colors": {"overlay": "#102030"}, "transparency": {"overlay": 0.25},
 * "hints": {"move_head": "Turn your head"}}. Every key may be left out.
 */
@Serializable
internal class LivenessConfig(
    @Serializable(with = HexColorMapSerializer::class)
    val colors: ColorMap = ColorMap(emptyMap()),
    @Serializable(with = TransparencyMapSerializer::class)
    val transparency: TransparencyMap = TransparencyMap(emptyMap()),
    val hints: Map<String, String> = emptyMap(),
) {
    /**
     * The named colour with the alpha its transparency gives, or as written when it has none.
     */
    fun color(name: String): Int? {
        val color = colors.colors[name] ?: return null
        val transparency = transparency.transparencies[name] ?: return color
        val alpha = ((1 - transparency) * 255).roundToInt().coerceIn(0, 255)
        return (color and 0x00FFFFFF) or (alpha shl 24)
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        fun parse(text: String): LivenessConfig = json.decodeFromString(serializer(), text)
    }
}
