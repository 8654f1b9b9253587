/*
 * Converts ServerTrackDetailResponse to and from a structure with two keys: code as an Int and
 * track through ServerTrackDetailSerializer. children holds the element serializers in the
 * descriptor's index order.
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
 * Reads and writes ServerTrackDetailResponse under its snake_case keys. Every key is required.
 */
object ServerTrackDetailResponseSerializer : KSerializer<ServerTrackDetailResponse> {
    /**
     * Entry i must match element i of descriptor, because deserialize and serialize both find each
     * value by its position here.
     */
    private val children: Array<KSerializer<*>> = arrayOf(Int.serializer(), ServerTrackDetailSerializer)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.ServerTrackDetailResponse") {
        element("code", children[0].descriptor, isOptional = false)
        element("track", children[1].descriptor, isOptional = false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ServerTrackDetailResponse = decoder.decodeStructure(descriptor) {
        // 0x3 sets bits 0 and 1, the indices of code and track, which are the two required keys.
        // The seen mask is ignored because no key is optional.
        val (values, _) = decodeElements(descriptor, children, 0x3)
        ServerTrackDetailResponse(
            code = values[0] as Int,
            track = values[1] as ServerTrackDetail,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ServerTrackDetailResponse) = encoder.encodeStructure(descriptor) {
        // Both fields are written every time, in index order.
        encodeNullableSerializableElement(descriptor, 0, children[0] as KSerializer<Any?>, value.code)
        encodeNullableSerializableElement(descriptor, 1, children[1] as KSerializer<Any?>, value.track)
    }
}
