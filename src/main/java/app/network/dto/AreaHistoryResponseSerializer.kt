/*
 * Converts AreaHistoryResponse to and from a structured format, one element at a time. The
 * descriptor fixes five elements by serial name and index, and childSerializers, deserialize and
 * serialize all use those same indices. The days element takes its list serializer from the
 * response's companion array. Decoding records each element it reads in a bit mask and rejects
 * input that lacks any required element before it builds the response.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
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

object AreaHistoryResponseSerializer : GeneratedSerializer<AreaHistoryResponse> {
    /**
     * The order of the addElement calls defines indices 0 to 4. Only id_game is flagged optional,
     * which is why the 0x1b mask in deserialize leaves out bit 2.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "net.quavilin.your_territory.core.network.dto.AreaHistoryResponse", AreaHistoryResponseSerializer, 5
    ).apply {
        addElement("code", false)
        addElement("id_user", false)
        addElement("id_game", true)
        addElement("days", false)
        addElement("today", false)
    }

    /**
     * This array must follow the addElement order, because the descriptor takes its element
     * descriptors from it. Entry 3 forces the lazy list serializer to be built.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Long.serializer(),
        String.serializer().nullable,
        AreaHistoryResponse.`$childSerializers`[3]!!.value,
        AreaHistoryDaySerializer,
    )

    override fun deserialize(decoder: Decoder): AreaHistoryResponse {
        val childSerializers = AreaHistoryResponse.`$childSerializers`
        return decoder.decodeStructure(descriptor) {
            // These are placeholders; the mask check below ensures that every required element was
            // actually read before its value is used.
            var code: Int = 0
            var idUser: Long = 0
            var idGame: String? = null
            var days: List<AreaHistoryDay>? = null
            var today: AreaHistoryDay? = null
            // Bit i is set when element i is read. A repeated key sets the same bit again, so a
            // duplicate does not change the mask.
            var seen1 = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> { code = decodeIntElement(descriptor, 0); seen1 = seen1 or (1 shl 0) }
                    1 -> { idUser = decodeLongElement(descriptor, 1); seen1 = seen1 or (1 shl 1) }
                    // Accepts an explicit null as well as a string; if the key is absent, idGame
                    // keeps its null start value.
                    2 -> { idGame = decodeNullableSerializableElement(descriptor, 2, String.serializer(), idGame); seen1 = seen1 or (1 shl 2) }
                    // The current value is passed as the previous value for the element. Index 3
                    // of the companion array must be non-null, or !! throws.
                    3 -> { days = decodeSerializableElement(descriptor, 3, childSerializers[3]!!.value, days); seen1 = seen1 or (1 shl 3) }
                    4 -> { today = decodeSerializableElement(descriptor, 4, AreaHistoryDaySerializer, today); seen1 = seen1 or (1 shl 4) }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // all elements except id_game are required
            if (0x1b != (seen1 and 0x1b)) {
                // 0x1b covers bits 0, 1, 3 and 4. Example: a reply without today gives seen1 =
                // 0x0f, and 0x0f and 0x1b = 0x0b, which differs from 0x1b, so this throws and
                // names the missing element.
                throwMissingFieldException(seen1, 0x1b, descriptor)
            }

            // The !! casts cannot fail here, because bits 3 and 4 are set only after days and
            // today are assigned.
            AreaHistoryResponse(
                code = code,
                idUser = idUser,
                idGame = idGame,
                days = days!!,
                today = today!!,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: AreaHistoryResponse) {
        val childSerializers = AreaHistoryResponse.`$childSerializers`
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.code)
            encodeLongElement(descriptor, 1, value.idUser)
            // id_game is written only when it is non-null or when the encoder asks for default
            // values, so with defaults off a null id is left out of the output.
            if (shouldEncodeElementDefault(descriptor, 2) || value.idGame != null) encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.idGame)
            // days and today are always written, matching their required status when decoding.
            encodeSerializableElement(descriptor, 3, childSerializers[3]!!.value, value.days)
            encodeSerializableElement(descriptor, 4, AreaHistoryDaySerializer, value.today)
        }
    }
}
