/*
 * Reads and writes AreaHistoryDay as a structure of five required keys: day as a String,
 * cell_count as an Int, and area_sq_m, gained_sq_m and lost_sq_m as Doubles. deserialize takes the
 * elements in whatever order the format yields them, notes each one in a bit mask, and builds the
 * object only once all five are present. serialize writes them back in index order. The
 * suppression lets the file use library declarations that would otherwise be reported as not
 * visible.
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
internal object AreaHistoryDaySerializer : GeneratedSerializer<AreaHistoryDay> {
    /**
     * Element indices follow the order of these element calls, and children[i] must be the
     * serializer for index i. Reordering one without the other breaks decoding.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.AreaHistoryDay") { val children = childSerializers()
        element("day", children[0].descriptor, isOptional = false)
        element("area_sq_m", children[1].descriptor, isOptional = false)
        element("cell_count", children[2].descriptor, isOptional = false)
        element("gained_sq_m", children[3].descriptor, isOptional = false)
        element("lost_sq_m", children[4].descriptor, isOptional = false) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Double.serializer(), Int.serializer(), Double.serializer(), Double.serializer())
    override fun deserialize(decoder: Decoder): AreaHistoryDay {
        val input = decoder.beginStructure(descriptor)
        var field1: String? = null
        var field2: Double = 0.0
        var field3: Int = 0
        var field4: Double = 0.0
        var field5: Double = 0.0
        // Bit i is set once element i has been read; for example, reading day and cell_count gives
        // 0x1 or 0x4 = 0x5.
        var seen = 0
        var nextIndex = 0
        loop@while (true) {
            // -1 means the structure has no more elements, and any other index outside 0..4 ends
            // decoding with SerializationException. A repeated key simply overwrites the variable.
            when (input.decodeElementIndex(descriptor).also { nextIndex = it }) {
                -1 -> { break@loop }
                0 -> { field1 = input.decodeStringElement(descriptor, nextIndex); seen = seen or 0x1 }
                1 -> { field2 = input.decodeDoubleElement(descriptor, nextIndex); seen = seen or 0x2 }
                2 -> { field3 = input.decodeIntElement(descriptor, nextIndex); seen = seen or 0x4 }
                3 -> { field4 = input.decodeDoubleElement(descriptor, nextIndex); seen = seen or 0x8 }
                4 -> { field5 = input.decodeDoubleElement(descriptor, nextIndex); seen = seen or 0x10 }
                else -> throw SerializationException("An unknown field for index $nextIndex")
            }
        }
        input.endStructure(descriptor)
        // Every element that is not optional must have been read
        val required = 0x1f
        // 0x1f has the five low bits set, one per element. If gained_sq_m is absent, seen is 0x17
        // and the filter names only gained_sq_m in the exception.
        if ((seen and required) != required) {
            throw MissingFieldException((0 until descriptor.elementsCount).filter { (required and (1 shl it)) != 0 && (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) }, descriptor.serialName)
        }
        return AreaHistoryDay(field1!!, field2, field3, field4, field5)
    }
    override fun serialize(encoder: Encoder, value: AreaHistoryDay) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.day)
        output.encodeDoubleElement(descriptor, 1, value.areaSqM)
        output.encodeIntElement(descriptor, 2, value.cellCount)
        output.encodeDoubleElement(descriptor, 3, value.gainedSqM)
        output.encodeDoubleElement(descriptor, 4, value.lostSqM)
        output.endStructure(descriptor)
    }
}
