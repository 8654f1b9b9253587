package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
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
        val values = arrayOfNulls<Any>(3)
        var seen = 0
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                in 0 until 3 -> {
                    values[index] = decodeNullableSerializableElement(descriptor, index, children[index] as KSerializer<Any?>, values[index])
                    seen = seen or (1 shl index)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        val required = 0x7
        if ((seen and required) != required) {
            throw MissingFieldException((0 until 3).filter { (required and (1 shl it)) != 0 && (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) }, descriptor.serialName)
        }
        CellRegion(
            geom = values[0] as GeoJsonMultiPolygon,
            cellsCount = values[1] as Int,
            areaSqM = values[2] as Double,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: CellRegion) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(descriptor, 0, children[0] as KSerializer<Any?>, value.geom)
        encodeNullableSerializableElement(descriptor, 1, children[1] as KSerializer<Any?>, value.cellsCount)
        encodeNullableSerializableElement(descriptor, 2, children[2] as KSerializer<Any?>, value.areaSqM)
    }
}
