/*
 * Converts ServerTracksListResponse to and from a four-element structure: code, tracks, has_more
 * and next_cursor. The list serializer is not built here but taken from the companion's lazy array
 * at index 1, so it is created on first use and shared by all three members afterwards. Encoding
 * writes the first three elements every time and writes next_cursor only when it is non-null or
 * defaults are requested. Decoding requires code, tracks and has_more, and leaves nextCursor null
 * when absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.serializer

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object ServerTracksListResponseSerializer : GeneratedSerializer<ServerTracksListResponse> {
    override fun childSerializers(): Array<KSerializer<*>> {
        // The !! holds because slot 1 is the only non-null entry of the companion array; the array
        // cast below holds because no entry here is null.
        val childSerializers = arrayOf<KSerializer<*>?>(
            serializer<Int>(),
            ServerTracksListResponse.childSerializers[1]!!.value,
            serializer<Boolean>(),
            serializer<String>().nullable
        )
        return childSerializers as Array<KSerializer<*>>
    }

    /**
     * These element names, not the property names, are the wire keys; for example, hasMore is read
     * and written as has_more.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "net.quavilin.your_territory.core.network.dto.ServerTracksListResponse",
        ServerTracksListResponseSerializer,
        4,
    ).apply {
        addElement("code", false)
        addElement("tracks", false)
        addElement("has_more", false)
        addElement("next_cursor", true)
    }

    override fun serialize(encoder: Encoder, value: ServerTracksListResponse) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.code)
            encodeSerializableElement(
                descriptor,
                1,
                ServerTracksListResponse.childSerializers[1]!!.value as KSerializer<List<ServerTrackMeta>>,
                value.tracks,
            )
            encodeBooleanElement(descriptor, 2, value.hasMore)
            // With nextCursor null and defaults not requested, no next_cursor key is written.
            if (shouldEncodeElementDefault(descriptor, 3) || value.nextCursor != null) {
                encodeNullableSerializableElement(descriptor, 3, serializer<String>(), value.nextCursor)
            }
        }
    }

    override fun deserialize(decoder: Decoder): ServerTracksListResponse = decoder.decodeStructure(descriptor) {
        var code: Int? = null
        var tracks: List<ServerTrackMeta>? = null
        var hasMore: Boolean? = null
        var nextCursor: String? = null

        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> code = decodeIntElement(descriptor, 0)
                // Uses the same shared list serializer as serialize; a repeated tracks key passes
                // the earlier list as previousValue.
                1 -> tracks = decodeSerializableElement(
                    descriptor = descriptor,
                    index = 1,
                    deserializer = ServerTracksListResponse.childSerializers[1]!!.value as KSerializer<List<ServerTrackMeta>>,
                    previousValue = tracks,
                )
                2 -> hasMore = decodeBooleanElement(descriptor, 2)
                3 -> nextCursor = decodeNullableSerializableElement(descriptor, 3, serializer<String>(), nextCursor)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        // Example: a body with code, tracks and has_more but no next_cursor decodes with
        // nextCursor null, while dropping has_more throws MissingFieldException.
        ServerTracksListResponse(
            code = code ?: throw MissingFieldException("code", descriptor.serialName),
            tracks = tracks ?: throw MissingFieldException("tracks", descriptor.serialName),
            hasMore = hasMore ?: throw MissingFieldException("has_more", descriptor.serialName),
            nextCursor = nextCursor,
        )
    }
}
