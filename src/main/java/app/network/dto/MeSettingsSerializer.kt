package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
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
        val values = arrayOfNulls<Any>(2)
        var seen = 0
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                in 0 until 2 -> {
                    values[index] = decodeNullableSerializableElement(descriptor, index, children[index] as KSerializer<Any?>, values[index])
                    seen = seen or (1 shl index)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        val required = 0x2
        if ((seen and required) != required) {
            throw MissingFieldException((0 until 2).filter { (required and (1 shl it)) != 0 && (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) }, descriptor.serialName)
        }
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
        encodeNullableSerializableElement(descriptor, 0, children[0] as KSerializer<Any?>, value.nickname)
        encodeNullableSerializableElement(descriptor, 1, children[1] as KSerializer<Any?>, value.pushEnabled)
    }
}
