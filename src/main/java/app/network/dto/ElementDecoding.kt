package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Reads every element of [descriptor] with its serializer in [children]. Returns the values by index and the mask of
 * the elements the input held; an element of [required] (a mask) that the input lacks throws MissingFieldException
 * naming it.
 */
@Suppress("UNCHECKED_CAST")
internal fun CompositeDecoder.decodeElements(descriptor: SerialDescriptor, children: Array<KSerializer<*>>, required: Int): Pair<Array<Any?>, Int> {
    val count = children.size
    val values = arrayOfNulls<Any>(count)
    var seen = 0
    while (true) {
        when (val index = decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> break
            in 0 until count -> {
                values[index] = decodeNullableSerializableElement(descriptor, index, children[index] as KSerializer<Any?>, values[index])
                seen = seen or (1 shl index)
            }
            else -> throw SerializationException("An unknown field for index $index")
        }
    }
    if ((seen and required) != required) {
        throw MissingFieldException((0 until count).filter { (required and (1 shl it)) != 0 && (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) }, descriptor.serialName)
    }
    return values to seen
}
