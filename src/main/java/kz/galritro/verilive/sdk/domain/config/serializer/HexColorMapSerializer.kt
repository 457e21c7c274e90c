/*
 * Decodes a JSON object whose values are color strings into a ColorMap of color ints, using
 * Android's Color.parseColor. It reads the raw JsonObject instead of decoding through the
 * descriptor, so it works only with the JSON format.
 */
package kz.galritro.verilive.sdk.domain.config.serializer

import android.annotation.SuppressLint
import android.graphics.Color
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.mapSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
import kz.galritro.verilive.sdk.domain.config.ColorMap

internal object HexColorMapSerializer : KSerializer<ColorMap> {
    @ExperimentalSerializationApi
    override val descriptor: SerialDescriptor = mapSerialDescriptor(
        serializer<String>().descriptor,
        serializer<String>().descriptor
    )

    @SuppressLint("ColorInt")
    override fun deserialize(decoder: Decoder): ColorMap {
        // Reading the raw element needs a JsonDecoder, so any other format fails here with a
        // SerializationException.
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("Expected Json Input")

        val jsonObject = jsonDecoder.decodeJsonElement() as? JsonObject
            ?: throw SerializationException("Expected JsonObject")

        // Each value is cast to JsonPrimitive and its content is parsed, so "#FF0000" becomes
        // 0xFFFF0000 (opaque red). A nested object or array throws ClassCastException, and an
        // unrecognized color string throws IllegalArgumentException.
        val mappedColors = jsonObject
            .map { it.key to (it.value as JsonPrimitive).content }
            .map { it.first to Color.parseColor(it.second) }
            .toMap()

        return ColorMap(mappedColors)
    }

    override fun serialize(encoder: Encoder, value: ColorMap) {
        TODO("Not yet implemented")
    }
}
