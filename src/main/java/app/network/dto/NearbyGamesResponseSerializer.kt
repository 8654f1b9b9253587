/*
 * Converts NearbyGamesResponse to and from a structured format with two required elements, code
 * and games. The list serializer for games comes from entry 1 of the response's companion array
 * and is used by childSerializers, deserialize and serialize alike. Decoding records each element
 * it reads in a bit mask and refuses to build the response unless both are present.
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

object NearbyGamesResponseSerializer : GeneratedSerializer<NearbyGamesResponse> {
    /**
     * The element count of 2 must equal the number of addElement calls. Neither element is
     * optional, so the mask to satisfy is 0x3.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "net.quavilin.your_territory.core.network.dto.NearbyGamesResponse", NearbyGamesResponseSerializer, 2
    ).apply {
        addElement("code", false)
        addElement("games", false)
    }

    /**
     * This array follows the addElement order, because the descriptor derives its element
     * descriptors from it. Entry 1 of the companion array must be non-null, or !! throws.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = NearbyGamesResponse.`$childSerializers`
        return arrayOf(
            Int.serializer(),
            childSerializers[1]!!.value,
        )
    }

    override fun deserialize(decoder: Decoder): NearbyGamesResponse {
        val childSerializers = NearbyGamesResponse.`$childSerializers`
        return decoder.decodeStructure(descriptor) {
            var code: Int = 0
            // Held as List<NearbyGame> and filled by the lazy serializer at index 1. It stays null only
            // if the key never appears, which the mask check rejects.
            var games: List<NearbyGame>? = null
            // Bit 0 records code and bit 1 records games.
            var seen1 = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> { code = decodeIntElement(descriptor, 0); seen1 = seen1 or (1 shl 0) }
                    // Passing the current list as the previous value means a duplicate games key
                    // decodes again and only sets bit 1 once more.
                    1 -> { games = decodeSerializableElement(descriptor, 1, childSerializers[1]!!.value, games); seen1 = seen1 or (1 shl 1) }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // every element is required
            if (0x3 != (seen1 and 0x3)) {
                // Example: a body with games but no code gives seen1 = 0x2, and 0x2 and 0x3 = 0x2,
                // which differs from 0x3, so this throws for the missing code element.
                throwMissingFieldException(seen1, 0x3, descriptor)
            }

            // code defaults to 0 only as a placeholder; reaching this point means it was read from
            // the input.
            NearbyGamesResponse(
                code = code,
                games = games!!,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: NearbyGamesResponse) {
        val childSerializers = NearbyGamesResponse.`$childSerializers`
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.code)
            // code and games are always written, in index order.
            encodeSerializableElement(descriptor, 1, childSerializers[1]!!.value, value.games)
        }
    }
}
