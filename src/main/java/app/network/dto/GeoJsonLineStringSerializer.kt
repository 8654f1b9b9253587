/*
 * Converts GeoJsonLineString values to and from a kotlinx.serialization format as two required
 * elements, type and coordinates. The coordinates serializer, for a list of Double lists, comes
 * lazily from slot 1 of GeoJsonLineString.childSerializers. Decoding tracks the elements it sees
 * in a two-bit mask and fails if either one is missing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object GeoJsonLineStringSerializer : GeneratedSerializer<GeoJsonLineString> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.GeoJsonLineString") {
        element("type", String.serializer().descriptor)
        // Slot 1 is read through Lazy.value, and the !! throws if it is null. The casts below
        // assume this slot serializes List<List<Double>>.
        element("coordinates", GeoJsonLineString.childSerializers[1]!!.value.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), GeoJsonLineString.childSerializers[1]!!.value)

    override fun deserialize(decoder: Decoder): GeoJsonLineString = decoder.decodeStructure(descriptor) {
        var mask0 = 0
        var local0: String? = null
        var local1: List<List<Double>>? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { local0 = decodeStringElement(descriptor, 0); mask0 = mask0 or (1 shl 0) }
                // The list already held (null on the first read) is passed as the previous value,
                // so a repeated coordinates key hands the earlier list to the list serializer.
                1 -> { local1 = decodeSerializableElement(descriptor, 1, GeoJsonLineString.childSerializers[1]!!.value as KSerializer<List<List<Double>>>, local1); mask0 = mask0 or (1 shl 1) }
                else -> throw UnknownFieldException(index)
            }
        }

        // Both elements are required.
        if (0x3 != (mask0 and 0x3)) throwMissingFieldException(mask0, 0x3, descriptor)

        // 0x3 covers bits 0 and 1, so reaching this line means both locals were set and neither !!
        // can fail.
        return@decodeStructure GeoJsonLineString(
            type = local0!!,
            coordinates = local1!!
        )
    }

    /**
     * Writes both elements on every call, since neither has a default to skip.
     */
    override fun serialize(encoder: Encoder, value: GeoJsonLineString) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.type)

        encodeSerializableElement(descriptor, 1, GeoJsonLineString.childSerializers[1]!!.value as KSerializer<List<List<Double>>>, value.coordinates)
    }
}
