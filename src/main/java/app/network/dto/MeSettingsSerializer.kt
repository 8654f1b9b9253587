/*
 * Maps MeSettings to an optional nickname at index 0 and a required push_enabled at index 1;
 * decoding passes push_enabled to the constructor and copies nickname in only when its key was
 * present, and encoding writes both.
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
 * Reads and writes MeSettings under its snake_case keys. Required: push_enabled; nickname may be absent and keep the default.
 */
object MeSettingsSerializer : KSerializer<MeSettings> {
    private val children: Array<KSerializer<*>> = arrayOf(String.serializer().nullable, Boolean.serializer())

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.MeSettings") {
        element("nickname", children[0].descriptor, isOptional = true)
        element("push_enabled", children[1].descriptor, isOptional = false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): MeSettings = decoder.decodeStructure(descriptor) {
        // Mask 0x2 requires only push_enabled; input without it throws MissingFieldException,
        // while a missing nickname just leaves bit 0x1 clear.
        val (values, seen) = decodeElements(descriptor, children, 0x2)
        // With seen = 0x3 a present nickname, even null, replaces the default; with seen = 0x2 the
        // constructor's default stays.
        MeSettings(
            pushEnabled = values[1] as Boolean,
        ).let { decoded ->
            decoded.copy(
                nickname = if ((seen and 0x1) != 0) values[0] as String? else decoded.nickname,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: MeSettings) = encoder.encodeStructure(descriptor) {
        // nickname is written even when it is null or the default.
        encodeNullableSerializableElement(descriptor, 0, children[0] as KSerializer<Any?>, value.nickname)
        encodeNullableSerializableElement(descriptor, 1, children[1] as KSerializer<Any?>, value.pushEnabled)
    }
}
