/*
 * Converts GameMembersResponse to and from any kotlinx.serialization format as a three-element
 * structure: an int under "code", a boolean under "is_owner" and a list under "members". The
 * descriptor fixes element names and indices. childSerializers exposes one serializer per index.
 * deserialize and serialize both walk those same indices. For index 2 all three paths take the
 * list serializer from GameMembersResponse.lazySerializers, so they share one instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GameMembersResponseSerializer : GeneratedSerializer<GameMembersResponse> {
    /**
     * Returns descriptor
     * Описание структуры
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.quavilin.your_territory.core.network.dto.GameMembersResponse", this, 3)
            .apply {
                // All three elements are added as non-optional, so none of them is marked as
                // allowed to be absent from input.
                addElement("code", false)
                addElement("is_owner", false)
                addElement("members", false)
            }

    /**
     * Returns childSerializers
     * Возвращает массив сериализаторов полей
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer(), Boolean.serializer(), GameMembersResponse.lazySerializers[2].value)

    /**
     * Execute deserialize
     * Десериализация
     */
    override fun deserialize(decoder: Decoder): GameMembersResponse {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been read. A payload with all three keys ends with seen
        // = 0x1 or 0x2 or 0x4 = 7, and one lacking "members" ends with 3.
        var seen = 0
        var members: List<*>? = null
        var code = 0
        var isOwner = false
        // Elements are read in whatever order the decoder reports them. -1 means no elements
        // remain, and any other index outside 0..2 throws UnknownFieldException.
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    code = compositeDecoder.decodeIntElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    isOwner = compositeDecoder.decodeBooleanElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    members = compositeDecoder.decodeSerializableElement(descriptor, 2, GameMembersResponse.lazySerializers[2].value, members) as List<*>?
                    seen = seen or 0x4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask is passed as the first constructor argument. Any value whose bit is clear still
        // holds its starting 0, false or null.
        return GameMembersResponse(seen, code, isOwner, members)
    }

    /**
     * Execute serialize
     * Сериализация
     */
    override fun serialize(encoder: Encoder, value: GameMembersResponse) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeIntElement(descriptor, 0, value.code)
        compositeEncoder.encodeBooleanElement(descriptor, 1, value.isOwner)
        compositeEncoder.encodeSerializableElement(descriptor, 2, GameMembersResponse.lazySerializers[2].value as KSerializer<Any?>, value.members)
        compositeEncoder.endStructure(descriptor)
    }
}
