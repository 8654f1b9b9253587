/*
 * Reads and writes DeleteUserResponse as a structure with one required Int key, code. deserialize
 * loops over the elements the format reports and sets bit 0x1 when code is read. It throws
 * MissingFieldException naming code if that key never appeared; otherwise it passes both the mask
 * and the value to the DeleteUserResponse constructor. serialize writes code alone.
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
internal object DeleteUserResponseSerializer : GeneratedSerializer<DeleteUserResponse> {
    /**
     * The single element sits at index 0, matching children[0] and the index used by
     * decodeIntElement and encodeIntElement.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.DeleteUserResponse") { val children = childSerializers()
        element("code", children[0].descriptor, isOptional = false) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer())
    override fun deserialize(decoder: Decoder): DeleteUserResponse {
        val input = decoder.beginStructure(descriptor)
        var field1: Int = 0
        var seen = 0
        var nextIndex = 0
        loop@while (true) {
            // -1 ends the loop, and any index other than 0 throws SerializationException. A
            // repeated code key keeps the last value read.
            when (input.decodeElementIndex(descriptor).also { nextIndex = it }) {
                -1 -> { break@loop }
                0 -> { field1 = input.decodeIntElement(descriptor, nextIndex); seen = seen or 0x1 }
                else -> throw SerializationException("An unknown field for index $nextIndex")
            }
        }
        input.endStructure(descriptor)
        // Every element that is not optional must have been read
        val required = 0x1
        // With an empty structure seen stays 0, so 0 and 0x1 differs from 0x1 and the exception
        // lists [code].
        if ((seen and required) != required) {
            throw MissingFieldException((0 until descriptor.elementsCount).filter { (required and (1 shl it)) != 0 && (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) }, descriptor.serialName)
        }
        return DeleteUserResponse(seen, field1)
    }
    override fun serialize(encoder: Encoder, value: DeleteUserResponse) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.code)
        output.endStructure(descriptor)
    }
}
