/*
 * Reads and writes GeoJsonMultiPolygon by hand as a two-element structure: a type string and
 * coordinates nested four lists deep. The four levels are polygons, their rings, the positions in
 * each ring and the numbers of each position. deserialize accepts the two elements in either order
 * and tracks them with a two-bit mask. It rejects input that lacks either one. serialize always
 * writes both, type first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.serializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object GeoJsonMultiPolygonSerializer : GeneratedSerializer<GeoJsonMultiPolygon> {
    /**
     * The reified serializer() lookup builds the nested list serializer. The descriptor below
     * reads it, so it resolves while the object initialises.
     */
    private val coordinatesSerializer: KSerializer<List<List<List<List<Double>>>>> by lazy(LazyThreadSafetyMode.PUBLICATION) { serializer<List<List<List<List<Double>>>>>() }

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.GeoJsonMultiPolygon") {
        element<String>("type")
        element("coordinates", coordinatesSerializer.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), coordinatesSerializer)

    override fun deserialize(decoder: Decoder): GeoJsonMultiPolygon = decoder.run {
        var type: String? = null
        var reading: Boolean
        // bit n is set once element n has been read
        var seen = 0
        var coordinates: List<List<List<List<Double>>>>? = null
        reading = true
        val composite = beginStructure(descriptor)
        while (reading) {
            // The decoder returns -1 when no elements remain. Any index other than 0 or 1 raises
            // UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    type = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The coordinates read so far are passed as the previous value, which is null
                    // unless the key appears twice.
                    coordinates = composite.decodeSerializableElement(descriptor, 1, coordinatesSerializer, coordinates)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // both elements are required
        if (seen and 3 != 3) {
            // Mask 3 covers both elements. For example, input with only type sets seen to 1, and 1
            // and 3 is 1, which is not 3, so this throws.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Both !! are guarded by the mask check above, so neither can fail here.
        GeoJsonMultiPolygon(type = type!!, coordinates = coordinates!!)
    }

    override fun serialize(encoder: Encoder, value: GeoJsonMultiPolygon) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.type)
        composite.encodeSerializableElement(descriptor, 1, coordinatesSerializer, value.coordinates)
        composite.endStructure(descriptor)
    }
}
