/*
 * Decodes a map of String keys to Float values into a TransparencyMap by handing the work to the
 * built-in map serializer.
 */
package kz.galritro.verilive.sdk.domain.config.serializer

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.mapSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer
import kz.galritro.verilive.sdk.domain.config.TransparencyMap

internal object TransparencyMapSerializer : KSerializer<TransparencyMap> {
    @ExperimentalSerializationApi
    override val descriptor: SerialDescriptor = mapSerialDescriptor(
        serializer<String>().descriptor,
        serializer<Float>().descriptor
    )

    override fun deserialize(decoder: Decoder): TransparencyMap {
        // Unlike the color serializer, this uses the standard map decoding, so it works with any
        // format whose decoder supports maps. The descriptor above matches the same
        // String-to-Float shape.
        val mapValue: Map<String, Float> = decoder.decodeSerializableValue(
            MapSerializer(String.serializer(), Float.serializer())
        )

        return TransparencyMap(mapValue)
    }

    override fun serialize(encoder: Encoder, value: TransparencyMap) {
        TODO("Not yet implemented")
    }
}
