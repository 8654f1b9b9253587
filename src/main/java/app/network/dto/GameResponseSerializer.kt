/*
 * Encodes and decodes GameResponse as a two-element structure, with code at index 0 and game at
 * index 1. The nested game value is handed to YtGame's own serializer in both directions. Both
 * elements are required: decoding fails if either key is absent, and encoding writes both every
 * time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.serializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object GameResponseSerializer : GeneratedSerializer<GameResponse> {
    override fun childSerializers(): Array<KSerializer<*>> {
        // Built as an array of nullable elements; the cast below holds because neither entry is
        // null.
        val childSerializers = arrayOf<KSerializer<*>?>(
            serializer<Int>(),
            YtGame.serializer()
        )
        return childSerializers as Array<KSerializer<*>>
    }

    /**
     * The element count 2 must match the addElement calls and the indices used in serialize and
     * deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "net.quavilin.your_territory.core.network.dto.GameResponse",
        GameResponseSerializer,
        2,
    ).apply {
        addElement("code", false)
        addElement("game", false)
    }

    override fun serialize(encoder: Encoder, value: GameResponse) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.code)
            encodeSerializableElement(descriptor, 1, YtGame.serializer(), value.game)
        }
    }

    override fun deserialize(decoder: Decoder): GameResponse = decoder.decodeStructure(descriptor) {
        var code: Int? = null
        var game: YtGame? = null

        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> code = decodeIntElement(descriptor, 0)
                // If the key repeats, the game decoded earlier is passed to the YtGame
                // deserializer as previousValue.
                1 -> game = decodeSerializableElement(descriptor, 1, YtGame.serializer(), game)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        // Example: input holding only code 200 leaves game null and throws MissingFieldException
        // for game.
        GameResponse(
            code = code ?: throw MissingFieldException("code", descriptor.serialName),
            game = game ?: throw MissingFieldException("game", descriptor.serialName),
        )
    }
}
