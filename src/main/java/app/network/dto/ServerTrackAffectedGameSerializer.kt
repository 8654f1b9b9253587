/*
 * Converts ServerTrackAffectedGame values to and from a kotlinx.serialization format with three
 * required elements: id_game and name as strings, and area_contribution_sq_m as a Double. No
 * element is optional or nullable. Decoding fails unless all three arrive, and encoding writes all
 * three in descriptor order on every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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

@OptIn(InternalSerializationApi::class)
object ServerTrackAffectedGameSerializer : GeneratedSerializer<ServerTrackAffectedGame> {
    /**
     * Indices 0 to 2 set here are used by childSerializers, deserialize and serialize. Reordering
     * the elements means changing all of those and the 0x7 mask together.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.ServerTrackAffectedGame") {
        element("id_game", String.serializer().descriptor)
        element("name", String.serializer().descriptor)
        element("area_contribution_sq_m", Double.serializer().descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), Double.serializer())

    /**
     * Elements may arrive in any order, and each index seen sets its bit in mask0. An index above
     * 2 throws UnknownFieldException, and a repeated key overwrites the earlier value.
     */
    override fun deserialize(decoder: Decoder): ServerTrackAffectedGame = decoder.decodeStructure(descriptor) {
        var mask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2 = 0.0
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { local0 = decodeStringElement(descriptor, 0); mask0 = mask0 or (1 shl 0) }
                1 -> { local1 = decodeStringElement(descriptor, 1); mask0 = mask0 or (1 shl 1) }
                2 -> { local2 = decodeDoubleElement(descriptor, 2); mask0 = mask0 or (1 shl 2) }
                else -> throw UnknownFieldException(index)
            }
        }

        // All three elements are required.
        if (0x7 != (mask0 and 0x7)) throwMissingFieldException(mask0, 0x7, descriptor)

        // 0x7 covers bits 0 to 2. For example, input with only id_game and name gives mask0 = 0x3,
        // which fails the check, so the 0.0 starting value of local2 never reaches the result.
        return@decodeStructure ServerTrackAffectedGame(
            idGame = local0!!,
            name = local1!!,
            areaContributionSqM = local2
        )
    }

    override fun serialize(encoder: Encoder, value: ServerTrackAffectedGame) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.idGame)
        encodeStringElement(descriptor, 1, value.name)
        encodeDoubleElement(descriptor, 2, value.areaContributionSqM)
    }
}
