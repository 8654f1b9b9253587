/*
 * Converts GamesListResponse to and from a structured format with two required elements, code and
 * games. childSerializers, deserialize and serialize all read the serializer for games from entry
 * 1 of the response's companion array, so all three rely on that entry being present. Decoding
 * marks each element in a bit mask and throws if either one is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.network.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object GamesListResponseSerializer : GeneratedSerializer<GamesListResponse> {
    /**
     * Both elements are marked non-optional, which gives the 0x3 mask used when decoding.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "net.quavilin.your_territory.core.network.dto.GamesListResponse", GamesListResponseSerializer, 2
    ).apply {
        addElement("code", false)
        addElement("games", false)
    }

    /**
     * This array must follow the addElement order, because the descriptor builds its element
     * descriptors from it.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = GamesListResponse.`$childSerializers`
        return arrayOf(
            Int.serializer(),
            childSerializers[1]!!.value,
        )
    }

    override fun deserialize(decoder: Decoder): GamesListResponse {
        val childSerializers = GamesListResponse.`$childSerializers`
        return decoder.decodeStructure(descriptor) {
            var code: Int = 0
            // The element type is whatever the lazy serializer at index 1 produces. It is held as
            // List<YtGame> until it is passed to the constructor.
            var games: List<YtGame>? = null
            // Bit 0 marks code and bit 1 marks games.
            var seen1 = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> { code = decodeIntElement(descriptor, 0); seen1 = seen1 or (1 shl 0) }
                    // The current list is passed as the previous value, so a repeated games key is
                    // decoded again and sets the same bit.
                    1 -> { games = decodeSerializableElement(descriptor, 1, childSerializers[1]!!.value, games); seen1 = seen1 or (1 shl 1) }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // every element is required
            if (0x3 != (seen1 and 0x3)) {
                // Example: a body with only code gives seen1 = 0x1, and 0x1 and 0x3 = 0x1, so this
                // throws and names games as missing.
                throwMissingFieldException(seen1, 0x3, descriptor)
            }

            // games!! cannot fail, because bit 1 is set only after games is assigned.
            GamesListResponse(
                code = code,
                games = games!!,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: GamesListResponse) {
        val childSerializers = GamesListResponse.`$childSerializers`
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.code)
            // Both elements are always written, with no default check.
            encodeSerializableElement(descriptor, 1, childSerializers[1]!!.value, value.games)
        }
    }
}
