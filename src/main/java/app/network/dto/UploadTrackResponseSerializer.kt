/*
 * Converts UploadTrackResponse values to and from a kotlinx.serialization format using five
 * snake_case element names. server_metrics is the only optional element and is nullable, while
 * code, id_track, is_rejected and affected_games are required. The affected_games list serializer
 * comes lazily from slot 4 of UploadTrackResponse.childSerializers. Decoding accepts any element
 * order, records the indices seen in mask0 and fails when a required element is missing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object UploadTrackResponseSerializer : GeneratedSerializer<UploadTrackResponse> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.UploadTrackResponse") {
        element("code", Int.serializer().descriptor)
        element("id_track", String.serializer().descriptor)
        element("is_rejected", Boolean.serializer().descriptor)
        element("server_metrics", UploadServerMetrics.serializer().nullable.descriptor, isOptional = true)
        // Slot 4 is read through Lazy.value, and the !! throws if it is null. The casts below
        // assume this slot serializes List<UploadedTrackGame>.
        element("affected_games", UploadTrackResponse.childSerializers[4]!!.value.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), String.serializer(), Boolean.serializer(), UploadServerMetrics.serializer().nullable, UploadTrackResponse.childSerializers[4]!!.value)

    /**
     * Loops until DECODE_DONE, storing each element in its indexed local and setting its bit in
     * mask0. An index above 4 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): UploadTrackResponse = decoder.decodeStructure(descriptor) {
        var mask0 = 0
        var local0 = 0
        var local1: String? = null
        var local2 = false
        var local3: UploadServerMetrics? = null
        var local4: List<UploadedTrackGame>? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { local0 = decodeIntElement(descriptor, 0); mask0 = mask0 or (1 shl 0) }
                1 -> { local1 = decodeStringElement(descriptor, 1); mask0 = mask0 or (1 shl 1) }
                2 -> { local2 = decodeBooleanElement(descriptor, 2); mask0 = mask0 or (1 shl 2) }
                // An explicit null and a missing server_metrics both leave local3 null. Only the
                // explicit null sets bit 3, and the required check ignores that bit.
                3 -> { local3 = decodeNullableSerializableElement(descriptor, 3, UploadServerMetrics.serializer(), local3); mask0 = mask0 or (1 shl 3) }
                4 -> { local4 = decodeSerializableElement(descriptor, 4, UploadTrackResponse.childSerializers[4]!!.value as KSerializer<List<UploadedTrackGame>>, local4); mask0 = mask0 or (1 shl 4) }
                else -> throw UnknownFieldException(index)
            }
        }

        // Every non-optional element must have been read.
        if (0x17 != (mask0 and 0x17)) throwMissingFieldException(mask0, 0x17, descriptor)

        // 0x17 sets bits 0, 1, 2 and 4 and skips the optional index 3. For example, input lacking
        // affected_games gives mask0 of at most 0xF, which fails the check, so the !! on local1
        // and local4 runs only after both were decoded.
        return@decodeStructure UploadTrackResponse(
            code = local0,
            idTrack = local1!!,
            isRejected = local2,
            serverMetrics = local3,
            affectedGames = local4!!
        )
    }

    override fun serialize(encoder: Encoder, value: UploadTrackResponse) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.code)
        encodeStringElement(descriptor, 1, value.idTrack)
        encodeBooleanElement(descriptor, 2, value.isRejected)

        // Optional element: written only when set or when defaults are encoded.
        val shouldEncode5 = shouldEncodeElementDefault(descriptor, 3)
        // With defaults off, a null serverMetrics writes no server_metrics key, and decoding that
        // output yields null again.
        if (shouldEncode5 || value.serverMetrics != null) {
            encodeNullableSerializableElement(descriptor, 3, UploadServerMetrics.serializer(), value.serverMetrics)
        }

        // affected_games is written even when the list is empty, because decoding requires it.
        encodeSerializableElement(descriptor, 4, UploadTrackResponse.childSerializers[4]!!.value as KSerializer<List<UploadedTrackGame>>, value.affectedGames)
    }
}
