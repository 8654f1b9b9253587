/*
 * Reads and writes TrackRawPoint as a structure of two required Double keys, lat and lng.
 * deserialize loops over the elements the format yields and marks bit 0x1 for lat and 0x2 for lng.
 * It throws MissingFieldException naming whichever key is absent, then passes the mask with both
 * values to the TrackRawPoint constructor. serialize writes lat, then lng.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object TrackRawPointSerializer : GeneratedSerializer<TrackRawPoint> {
    /**
     * lat is index 0 and lng index 1, the same indices the decode branches and encode calls use.
     * Swapping these element calls without the others would exchange the coordinates.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.TrackRawPoint") { val children = childSerializers()
        element("lat", children[0].descriptor, isOptional = false)
        element("lng", children[1].descriptor, isOptional = false) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Double.serializer(), Double.serializer())
    override fun deserialize(decoder: Decoder): TrackRawPoint {
        val input = decoder.beginStructure(descriptor)
        var field1: Double = 0.0
        var field2: Double = 0.0
        var seen = 0
        var nextIndex = 0
        loop@while (true) {
            // A repeated lat or lng key overwrites the earlier value, and an index other than -1,
            // 0 or 1 throws SerializationException.
            when (input.decodeElementIndex(descriptor).also { nextIndex = it }) {
                -1 -> { break@loop }
                0 -> { field1 = input.decodeDoubleElement(descriptor, nextIndex); seen = seen or 0x1 }
                1 -> { field2 = input.decodeDoubleElement(descriptor, nextIndex); seen = seen or 0x2 }
                else -> throw SerializationException("An unknown field for index $nextIndex")
            }
        }
        input.endStructure(descriptor)
        // Every element that is not optional must have been read
        val required = 0x3
        if ((seen and required) != required) {
            throw MissingFieldException((0 until descriptor.elementsCount).filter { (required and (1 shl it)) != 0 && (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) }, descriptor.serialName)
        }
        return TrackRawPoint(seen, field1, field2)
    }
    override fun serialize(encoder: Encoder, value: TrackRawPoint) {
        val output = encoder.beginStructure(descriptor)
        output.encodeDoubleElement(descriptor, 0, value.lat)
        output.encodeDoubleElement(descriptor, 1, value.lng)
        output.endStructure(descriptor)
    }
}
