/*
 * Converts GameMember values to and from a kotlinx.serialization format using ten snake_case
 * element names. The descriptor sets each element's index and whether it is optional, and
 * childSerializers, deserialize and serialize all use those same indices. The status and role
 * serializers come lazily from slots 4 and 5 of GameMember.childSerializers. Decoding accepts
 * elements in any order, records each index seen in a bitmask and fails when a required element is
 * missing. Encoding skips the four nullable optional elements when they are null, unless the
 * format encodes defaults.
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
object GameMemberSerializer : GeneratedSerializer<GameMember> {
    /**
     * The index order set here is the contract for every method below. img_path, joined_at,
     * banned_at and rank are the only optional elements, so id_user, name, login, status, role and
     * area_sq_m must all appear in the input.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.GameMember") {
        element("id_user", Long.serializer().descriptor)
        element("name", String.serializer().descriptor)
        element("login", String.serializer().descriptor)
        element("img_path", String.serializer().nullable.descriptor, isOptional = true)
        element("status", GameMember.childSerializers[4]!!.value.descriptor)
        element("role", GameMember.childSerializers[5]!!.value.descriptor)
        element("joined_at", String.serializer().nullable.descriptor, isOptional = true)
        element("banned_at", String.serializer().nullable.descriptor, isOptional = true)
        element("area_sq_m", Double.serializer().descriptor)
        element("rank", Int.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * Positions must match the descriptor indices. The !! throws if slot 4 or slot 5 of
     * GameMember.childSerializers is null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Long.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, GameMember.childSerializers[4]!!.value, GameMember.childSerializers[5]!!.value, String.serializer().nullable, String.serializer().nullable, Double.serializer(), Int.serializer().nullable)

    /**
     * Loops on decodeElementIndex until DECODE_DONE, storing each value in the local for its index
     * and setting that bit in mask0. An index outside 0..9 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): GameMember = decoder.decodeStructure(descriptor) {
        var mask0 = 0
        var local0 = 0L
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: PlayerStatus? = null
        var local5: PlayerRole? = null
        var local6: String? = null
        var local7: String? = null
        var local8 = 0.0
        var local9: Int? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { local0 = decodeLongElement(descriptor, 0); mask0 = mask0 or (1 shl 0) }
                1 -> { local1 = decodeStringElement(descriptor, 1); mask0 = mask0 or (1 shl 1) }
                2 -> { local2 = decodeStringElement(descriptor, 2); mask0 = mask0 or (1 shl 2) }
                3 -> { local3 = decodeNullableSerializableElement(descriptor, 3, String.serializer(), local3); mask0 = mask0 or (1 shl 3) }
                // The unchecked cast assumes that slot 4 holds a PlayerStatus serializer, and slot
                // 5 likewise a PlayerRole serializer.
                4 -> { local4 = decodeSerializableElement(descriptor, 4, GameMember.childSerializers[4]!!.value as KSerializer<PlayerStatus>, local4); mask0 = mask0 or (1 shl 4) }
                5 -> { local5 = decodeSerializableElement(descriptor, 5, GameMember.childSerializers[5]!!.value as KSerializer<PlayerRole>, local5); mask0 = mask0 or (1 shl 5) }
                6 -> { local6 = decodeNullableSerializableElement(descriptor, 6, String.serializer(), local6); mask0 = mask0 or (1 shl 6) }
                7 -> { local7 = decodeNullableSerializableElement(descriptor, 7, String.serializer(), local7); mask0 = mask0 or (1 shl 7) }
                8 -> { local8 = decodeDoubleElement(descriptor, 8); mask0 = mask0 or (1 shl 8) }
                // An absent rank and an explicit null both leave rank null, but only the explicit
                // null sets bit 9.
                9 -> { local9 = decodeNullableSerializableElement(descriptor, 9, Int.serializer(), local9); mask0 = mask0 or (1 shl 9) }
                else -> throw UnknownFieldException(index)
            }
        }

        // Every non-optional element must have been read.
        if (0x137 != (mask0 and 0x137)) throwMissingFieldException(mask0, 0x137, descriptor)

        // 0x137 has bits 0, 1, 2, 4, 5 and 8 set, which are the required indices. For example,
        // input without role leaves bit 5 clear, so the masked value differs from 0x137 and
        // throwMissingFieldException reports it. Once the check passes, every !! here is
        // satisfied, and optional elements that were missing stay null.
        return@decodeStructure GameMember(
            idUser = local0,
            name = local1!!,
            login = local2!!,
            imgPath = local3,
            status = local4!!,
            role = local5!!,
            joinedAt = local6,
            bannedAt = local7,
            areaSqM = local8,
            rank = local9
        )
    }

    /**
     * Writes elements in descriptor order. id_user, name, login, status, role and area_sq_m are
     * written on every call.
     */
    override fun serialize(encoder: Encoder, value: GameMember) = encoder.encodeStructure(descriptor) {
        encodeLongElement(descriptor, 0, value.idUser)
        encodeStringElement(descriptor, 1, value.name)
        encodeStringElement(descriptor, 2, value.login)

        // Optional elements are written only when they differ from the default or defaults are encoded.
        val shouldEncode2 = shouldEncodeElementDefault(descriptor, 3)
        // A null imgPath is skipped when defaults are off, and a reader then gets null back, so
        // leaving it out keeps the value intact.
        if (shouldEncode2 || value.imgPath != null) {
            encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.imgPath)
        }

        encodeSerializableElement(descriptor, 4, GameMember.childSerializers[4]!!.value as KSerializer<PlayerStatus>, value.status)
        encodeSerializableElement(descriptor, 5, GameMember.childSerializers[5]!!.value as KSerializer<PlayerRole>, value.role)

        val shouldEncode7 = shouldEncodeElementDefault(descriptor, 6)
        if (shouldEncode7 || value.joinedAt != null) {
            encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.joinedAt)
        }

        val shouldEncode9 = shouldEncodeElementDefault(descriptor, 7)
        if (shouldEncode9 || value.bannedAt != null) {
            encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.bannedAt)
        }

        encodeDoubleElement(descriptor, 8, value.areaSqM)

        val shouldEncode11 = shouldEncodeElementDefault(descriptor, 9)
        if (shouldEncode11 || value.rank != null) {
            encodeNullableSerializableElement(descriptor, 9, Int.serializer(), value.rank)
        }
    }
}
