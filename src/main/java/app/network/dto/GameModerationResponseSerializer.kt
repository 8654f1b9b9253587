/*
 * Maps GameModerationResponse to code, success and an optional invite_code; decoding builds the
 * object from the two required values, then copies invite_code in only when the input held it, and
 * encoding writes all three.
 */
package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Reads and writes GameModerationResponse under its snake_case keys. Required: code, success; invite_code may be absent and keep the default.
 */
object GameModerationResponseSerializer : KSerializer<GameModerationResponse> {
    private val children: Array<KSerializer<*>> = arrayOf(Int.serializer(), Boolean.serializer(), String.serializer().nullable)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.GameModerationResponse") {
        element("code", children[0].descriptor, isOptional = false)
        element("success", children[1].descriptor, isOptional = false)
        // isOptional lets a reply omit invite_code; its nullable serializer also lets the key
        // arrive as null.
        element("invite_code", children[2].descriptor, isOptional = true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): GameModerationResponse = decoder.decodeStructure(descriptor) {
        // Mask 0x3 requires bits 0 and 1 (code and success); bit 2 is left out so a missing
        // invite_code passes.
        val (values, seen) = decodeElements(descriptor, children, 0x3)
        // The copy step keeps absent apart from null: with seen = 0x7 the decoded invite_code,
        // even null, replaces the default; with seen = 0x3 the constructor's default stays.
        GameModerationResponse(
            code = values[0] as Int,
            success = values[1] as Boolean,
        ).let { decoded ->
            decoded.copy(
                inviteCode = if ((seen and 0x4) != 0) values[2] as String? else decoded.inviteCode,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: GameModerationResponse) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(descriptor, 0, children[0] as KSerializer<Any?>, value.code)
        encodeNullableSerializableElement(descriptor, 1, children[1] as KSerializer<Any?>, value.success)
        // invite_code is written even when it is null or the default.
        encodeNullableSerializableElement(descriptor, 2, children[2] as KSerializer<Any?>, value.inviteCode)
    }
}
