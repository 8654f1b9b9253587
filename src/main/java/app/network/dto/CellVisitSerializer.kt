/*
 * Converts CellVisit to and from structured formats such as JSON, mapping the seven properties to
 * snake_case element names by index. The descriptor fixes the names, their order and which
 * elements may be absent, while serialize and deserialize address elements only by those indices,
 * so all three must change together. Encoding writes the five required values every time and the
 * two optional ones only when non-null or when the format asks for defaults. Decoding reads keys
 * in whatever order the decoder reports them, then checks that each required value arrived.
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CellVisitSerializer : GeneratedSerializer<CellVisit> {
    /**
     * Element serializers in descriptor order; the last two are nullable wrappers because name and
     * idUser may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        serializer<String>(),
        serializer<String>(),
        serializer<Int>(),
        serializer<Double>(),
        serializer<Double>(),
        serializer<String>().nullable,
        serializer<Long>().nullable
    )

    /**
     * Positions 0 to 6 here are the indices used by serialize and deserialize, and the count 7
     * must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "net.quavilin.your_territory.core.network.dto.CellVisit",
        CellVisitSerializer,
        7,
    ).apply {
        addElement("recorded_at", false)
        addElement("kind", false)
        addElement("influence", false)
        addElement("decay_factor", false)
        addElement("current_value", false)
        // The true flag marks the element optional, so input without name still decodes and leaves
        // it null.
        addElement("name", true)
        addElement("id_user", true)
    }

    override fun serialize(encoder: Encoder, value: CellVisit) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.recordedAt)
            encodeStringElement(descriptor, 1, value.kind)
            encodeIntElement(descriptor, 2, value.influence)
            encodeDoubleElement(descriptor, 3, value.decayFactor)
            encodeDoubleElement(descriptor, 4, value.currentValue)
            // A null name is omitted unless the encoder asks to encode defaults; for example, with
            // Json encodeDefaults off, name = null writes no name key at all.
            if (shouldEncodeElementDefault(descriptor, 5) || value.name != null) {
                encodeNullableSerializableElement(descriptor, 5, serializer<String>(), value.name)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.idUser != null) {
                encodeNullableSerializableElement(descriptor, 6, serializer<Long>(), value.idUser)
            }
        }
    }

    override fun deserialize(decoder: Decoder): CellVisit = decoder.decodeStructure(descriptor) {
        var recordedAt: String? = null
        var kind: String? = null
        var influence: Int? = null
        var decayFactor: Double? = null
        var currentValue: Double? = null
        var name: String? = null
        var idUser: Long? = null

        // Loops until the decoder reports DECODE_DONE; an index outside 0 to 6 throws
        // UnknownFieldException.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> recordedAt = decodeStringElement(descriptor, 0)
                1 -> kind = decodeStringElement(descriptor, 1)
                2 -> influence = decodeIntElement(descriptor, 2)
                3 -> decayFactor = decodeDoubleElement(descriptor, 3)
                4 -> currentValue = decodeDoubleElement(descriptor, 4)
                // The value from an earlier occurrence of this key is passed back as
                // previousValue.
                5 -> name = decodeNullableSerializableElement(descriptor, 5, serializer<String>(), name)
                6 -> idUser = decodeNullableSerializableElement(descriptor, 6, serializer<Long>(), idUser)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        // Each required local still null here was never present, so construction fails with
        // MissingFieldException naming the wire key, for example recorded_at.
        CellVisit(
            recordedAt = recordedAt ?: throw MissingFieldException("recorded_at", descriptor.serialName),
            kind = kind ?: throw MissingFieldException("kind", descriptor.serialName),
            influence = influence ?: throw MissingFieldException("influence", descriptor.serialName),
            decayFactor = decayFactor ?: throw MissingFieldException("decay_factor", descriptor.serialName),
            currentValue = currentValue ?: throw MissingFieldException("current_value", descriptor.serialName),
            name = name,
            idUser = idUser,
        )
    }
}
