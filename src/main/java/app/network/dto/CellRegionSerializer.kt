/*
 * Maps CellRegion to three keys; the descriptor, the children array and the required mask share
 * the index order geom 0, cells_count 1, area_sq_m 2, so adding or moving an element means
 * changing all three together.
 */
package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Reads and writes CellRegion under its snake_case keys. Every key is required.
 */
object CellRegionSerializer : KSerializer<CellRegion> {
    private val children: Array<KSerializer<*>> = arrayOf(GeoJsonMultiPolygonSerializer, Int.serializer(), Double.serializer())

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.CellRegion") {
        element("geom", children[0].descriptor, isOptional = false)
        element("cells_count", children[1].descriptor, isOptional = false)
        element("area_sq_m", children[2].descriptor, isOptional = false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): CellRegion = decoder.decodeStructure(descriptor) {
        // Mask 0x7 covers bits 0 to 2, so any missing key throws: input without cells_count leaves
        // seen at 0b101, and decodeElements throws MissingFieldException naming cells_count. The
        // returned mask is ignored because nothing is optional.
        val (values, _) = decodeElements(descriptor, children, 0x7)
        CellRegion(
            geom = values[0] as GeoJsonMultiPolygon,
            cellsCount = values[1] as Int,
            areaSqM = values[2] as Double,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: CellRegion) = encoder.encodeStructure(descriptor) {
        // Writes all three elements in index order through the serializers in children.
        encodeNullableSerializableElement(descriptor, 0, children[0] as KSerializer<Any?>, value.geom)
        encodeNullableSerializableElement(descriptor, 1, children[1] as KSerializer<Any?>, value.cellsCount)
        encodeNullableSerializableElement(descriptor, 2, children[2] as KSerializer<Any?>, value.areaSqM)
    }
}
