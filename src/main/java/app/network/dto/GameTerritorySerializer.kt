/*
 * Reads and writes GameTerritory as a ten-element structure. The keys id, id_owner, owner_name,
 * area_sq_m and geom are required, while captured_at, centroid_lat, centroid_lng, geom_strong and
 * geom_weak may be absent. The descriptor, childSerializers and the index numbers in deserialize
 * and serialize all share one element order, so a changed key must change in all four. serialize
 * always writes the required keys and writes an optional one only when it is non-null or the
 * format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

// --- Territory ---

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object GameTerritorySerializer : GeneratedSerializer<GameTerritory> {
    /**
     * isOptional = true marks the five keys whose properties have defaults in GameTerritory. This
     * flag lets deserialize accept their absence, and it must agree with the 0x8f mask below.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.GameTerritory") { val children = childSerializers()
        element("id", children[0].descriptor, isOptional = false)
        element("id_owner", children[1].descriptor, isOptional = false)
        element("owner_name", children[2].descriptor, isOptional = false)
        element("area_sq_m", children[3].descriptor, isOptional = false)
        element("captured_at", children[4].descriptor, isOptional = true)
        element("centroid_lat", children[5].descriptor, isOptional = true)
        element("centroid_lng", children[6].descriptor, isOptional = true)
        element("geom", children[7].descriptor, isOptional = false)
        element("geom_strong", children[8].descriptor, isOptional = true)
        element("geom_weak", children[9].descriptor, isOptional = true) }
    /**
     * geom, geom_strong and geom_weak all use GeoJsonMultiPolygonSerializer, with the two optional
     * ones wrapped as nullable. The decoded values are held as GeoJsonMultiPolygon.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Long.serializer(), String.serializer(), Double.serializer(), String.serializer().nullable, Double.serializer().nullable, Double.serializer().nullable, GeoJsonMultiPolygonSerializer, GeoJsonMultiPolygonSerializer.nullable, GeoJsonMultiPolygonSerializer.nullable)
    override fun deserialize(decoder: Decoder): GameTerritory {
        val input = decoder.beginStructure(descriptor)
        // Nullable holders start at null. Required ones are replaced once read, while an optional
        // one left unread stays null, which matches the property default.
        var field1: String? = null
        var field2: Long = 0
        var field3: String? = null
        var field4: Double = 0.0
        var field5: String? = null
        var field6: Double? = null
        var field7: Double? = null
        var field8: GeoJsonMultiPolygon? = null
        var field9: GeoJsonMultiPolygon? = null
        var field10: GeoJsonMultiPolygon? = null
        var seen = 0
        var nextIndex = 0
        loop@while (true) {
            // -1 signals the end of the structure. Indices 0..9 each fill one holder and set bit 1
            // shl index, and anything else throws SerializationException.
            when (input.decodeElementIndex(descriptor).also { nextIndex = it }) {
                -1 -> { break@loop }
                0 -> { field1 = input.decodeStringElement(descriptor, nextIndex); seen = seen or 0x1 }
                1 -> { field2 = input.decodeLongElement(descriptor, nextIndex); seen = seen or 0x2 }
                2 -> { field3 = input.decodeStringElement(descriptor, nextIndex); seen = seen or 0x4 }
                3 -> { field4 = input.decodeDoubleElement(descriptor, nextIndex); seen = seen or 0x8 }
                // Nullable elements go through decodeNullableSerializableElement, so an explicit
                // null in the payload still sets bit 0x10 and leaves field5 null.
                4 -> { field5 = input.decodeNullableSerializableElement(descriptor, nextIndex, String.serializer(), field5); seen = seen or 0x10 }
                5 -> { field6 = input.decodeNullableSerializableElement(descriptor, nextIndex, Double.serializer(), field6); seen = seen or 0x20 }
                6 -> { field7 = input.decodeNullableSerializableElement(descriptor, nextIndex, Double.serializer(), field7); seen = seen or 0x40 }
                // geom is required and non-null, so it is decoded with the plain, non-nullable
                // element call.
                7 -> { field8 = input.decodeSerializableElement(descriptor, nextIndex, GeoJsonMultiPolygonSerializer, field8); seen = seen or 0x80 }
                8 -> { field9 = input.decodeNullableSerializableElement(descriptor, nextIndex, GeoJsonMultiPolygonSerializer, field9); seen = seen or 0x100 }
                9 -> { field10 = input.decodeNullableSerializableElement(descriptor, nextIndex, GeoJsonMultiPolygonSerializer, field10); seen = seen or 0x200 }
                else -> throw SerializationException("An unknown field for index $nextIndex")
            }
        }
        input.endStructure(descriptor)
        // Every element that is not optional must have been read
        val required = 0x8f
        if ((seen and required) != required) {
            throw MissingFieldException((0 until descriptor.elementsCount).filter { (required and (1 shl it)) != 0 && (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) }, descriptor.serialName)
        }
        // The !! on field1, field3 and field8 cannot fail here, because their bits are in the
        // required mask and each of their branches assigns a non-null value.
        return GameTerritory(field1!!, field2, field3!!, field4, field5, field6, field7, field8!!, field9, field10)
    }
    override fun serialize(encoder: Encoder, value: GameTerritory) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeLongElement(descriptor, 1, value.idOwner)
        output.encodeStringElement(descriptor, 2, value.ownerName)
        output.encodeDoubleElement(descriptor, 3, value.areaSqM)
        // Optional keys are written when non-null or when shouldEncodeElementDefault reports that
        // the format wants default values. With a null capturedAt and no such request, captured_at
        // is left out entirely.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.capturedAt != null) output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.capturedAt)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.centroidLat != null) output.encodeNullableSerializableElement(descriptor, 5, Double.serializer(), value.centroidLat)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.centroidLng != null) output.encodeNullableSerializableElement(descriptor, 6, Double.serializer(), value.centroidLng)
        output.encodeSerializableElement(descriptor, 7, GeoJsonMultiPolygonSerializer, value.geom)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.geomStrong != null) output.encodeNullableSerializableElement(descriptor, 8, GeoJsonMultiPolygonSerializer, value.geomStrong)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.geomWeak != null) output.encodeNullableSerializableElement(descriptor, 9, GeoJsonMultiPolygonSerializer, value.geomWeak)
        output.endStructure(descriptor)
    }
}
