/*
 * Converts CellInfoResponse values to and from a kotlinx.serialization format using twelve
 * snake_case element names in a fixed order. The descriptor sets each element's index and whether
 * it is optional, and childSerializers, deserialize and serialize all refer to elements by those
 * same indices. The three list elements take their serializers from
 * CellInfoResponse.childSerializers. Decoding accepts elements in any order, records each one seen
 * in a bitmask and rejects input that lacks a required element. Encoding always writes required
 * elements, and writes optional ones only when they are not at their default or the format asks
 * for defaults.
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
object CellInfoResponseSerializer : GeneratedSerializer<CellInfoResponse> {
    /**
     * Element order here defines the indices 0 to 11 used everywhere below. Inserting or moving an
     * element means changing deserialize, serialize, childSerializers and the required-field mask
     * together. Elements flagged isOptional may be absent from input, and every other element is
     * required.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.CellInfoResponse") {
        element("code", Int.serializer().descriptor)
        element("cell_key", String.serializer().descriptor)
        element("cell_x", Int.serializer().descriptor)
        element("cell_y", Int.serializer().descriptor)
        element("cell_area_sq_m", Double.serializer().descriptor)
        element("owner", CellLeaderboardEntry.serializer().nullable.descriptor, isOptional = true)
        element("is_contested", Boolean.serializer().descriptor, isOptional = true)
        element("my_stats", CellMyStats.serializer().descriptor)
        // Slots 8, 9 and 10 of CellInfoResponse.childSerializers are read through Lazy.value, so
        // those serializers are built on first use. The !! throws if a slot is null. The unchecked
        // casts later assume that slots 8 and 9 serialize List<CellVisit> and slot 10 serializes
        // List<CellLeaderboardEntry>.
        element("my_visits", CellInfoResponse.childSerializers[8]!!.value.descriptor, isOptional = true)
        element("others_visits", CellInfoResponse.childSerializers[9]!!.value.descriptor, isOptional = true)
        element("leaderboard", CellInfoResponse.childSerializers[10]!!.value.descriptor)
        element("region", CellRegion.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * Returns one serializer per element in descriptor order, with nullable wrappers for owner and
     * region. Each array position must match the descriptor index of the same element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), String.serializer(), Int.serializer(), Int.serializer(), Double.serializer(), CellLeaderboardEntry.serializer().nullable, Boolean.serializer(), CellMyStats.serializer(), CellInfoResponse.childSerializers[8]!!.value, CellInfoResponse.childSerializers[9]!!.value, CellInfoResponse.childSerializers[10]!!.value, CellRegion.serializer().nullable)

    /**
     * Reads elements in the order the decoder reports them until DECODE_DONE. Each branch stores
     * the value in its local and sets bit index in mask0. The starting values (0, 0.0, false,
     * null) reach the result only for optional elements missing from the input. An index outside
     * 0..11 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): CellInfoResponse = decoder.decodeStructure(descriptor) {
        var mask0 = 0
        var local0 = 0
        var local1: String? = null
        var local2 = 0
        var local3 = 0
        var local4 = 0.0
        var local5: CellLeaderboardEntry? = null
        var local6 = false
        var local7: CellMyStats? = null
        var local8: List<CellVisit>? = null
        var local9: List<CellVisit>? = null
        var local10: List<CellLeaderboardEntry>? = null
        var local11: CellRegion? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { local0 = decodeIntElement(descriptor, 0); mask0 = mask0 or (1 shl 0) }
                1 -> { local1 = decodeStringElement(descriptor, 1); mask0 = mask0 or (1 shl 1) }
                2 -> { local2 = decodeIntElement(descriptor, 2); mask0 = mask0 or (1 shl 2) }
                3 -> { local3 = decodeIntElement(descriptor, 3); mask0 = mask0 or (1 shl 3) }
                4 -> { local4 = decodeDoubleElement(descriptor, 4); mask0 = mask0 or (1 shl 4) }
                // An explicit null in the input stores null and still sets bit 5, just as a
                // present owner does.
                5 -> { local5 = decodeNullableSerializableElement(descriptor, 5, CellLeaderboardEntry.serializer(), local5); mask0 = mask0 or (1 shl 5) }
                6 -> { local6 = decodeBooleanElement(descriptor, 6); mask0 = mask0 or (1 shl 6) }
                7 -> { local7 = decodeSerializableElement(descriptor, 7, CellMyStats.serializer(), local7); mask0 = mask0 or (1 shl 7) }
                // The value already held (null on the first read) is passed as the previous value,
                // so a repeated key hands the earlier list to the list serializer.
                8 -> { local8 = decodeSerializableElement(descriptor, 8, CellInfoResponse.childSerializers[8]!!.value as KSerializer<List<CellVisit>>, local8); mask0 = mask0 or (1 shl 8) }
                9 -> { local9 = decodeSerializableElement(descriptor, 9, CellInfoResponse.childSerializers[9]!!.value as KSerializer<List<CellVisit>>, local9); mask0 = mask0 or (1 shl 9) }
                10 -> { local10 = decodeSerializableElement(descriptor, 10, CellInfoResponse.childSerializers[10]!!.value as KSerializer<List<CellLeaderboardEntry>>, local10); mask0 = mask0 or (1 shl 10) }
                11 -> { local11 = decodeNullableSerializableElement(descriptor, 11, CellRegion.serializer(), local11); mask0 = mask0 or (1 shl 11) }
                else -> throw UnknownFieldException(index)
            }
        }

        // Every non-optional element must have been read.
        if (0x49F != (mask0 and 0x49F)) throwMissingFieldException(mask0, 0x49F, descriptor)

        // 0x49F has bits 0, 1, 2, 3, 4, 7 and 10 set: the indices of code, cell_key, cell_x,
        // cell_y, cell_area_sq_m, my_stats and leaderboard. Once that check passes, the !! on
        // local1, local7 and local10 cannot fail. Missing optional elements fall back here:
        // is_contested to false, owner and region to null, and both visit lists to empty lists.
        return@decodeStructure CellInfoResponse(
            code = local0,
            cellKey = local1!!,
            cellX = local2,
            cellY = local3,
            cellAreaSqM = local4,
            owner = local5,
            isContested = local6,
            myStats = local7!!,
            myVisits = local8 ?: emptyList(),
            othersVisits = local9 ?: emptyList(),
            leaderboard = local10!!,
            region = local11
        )
    }

    /**
     * Writes elements in descriptor order. The five leading scalars, my_stats and leaderboard are
     * written on every call.
     */
    override fun serialize(encoder: Encoder, value: CellInfoResponse) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.code)
        encodeStringElement(descriptor, 1, value.cellKey)
        encodeIntElement(descriptor, 2, value.cellX)
        encodeIntElement(descriptor, 3, value.cellY)
        encodeDoubleElement(descriptor, 4, value.cellAreaSqM)

        // Optional elements are written only when they differ from the default or defaults are encoded.
        val shouldEncode7 = shouldEncodeElementDefault(descriptor, 5)
        if (shouldEncode7 || value.owner != null) {
            encodeNullableSerializableElement(descriptor, 5, CellLeaderboardEntry.serializer(), value.owner)
        }

        val shouldEncode9 = shouldEncodeElementDefault(descriptor, 6)
        // false is the default for is_contested. With defaults off, isContested = false writes no
        // is_contested key and decodes back as false, while true is always written.
        if (shouldEncode9 || value.isContested) {
            encodeBooleanElement(descriptor, 6, value.isContested)
        }

        encodeSerializableElement(descriptor, 7, CellMyStats.serializer(), value.myStats)

        val shouldEncode12 = shouldEncodeElementDefault(descriptor, 8)
        // The check compares by list equality, so any empty list counts as the default and is
        // skipped unless defaults are encoded. Decoding restores a missing list as emptyList().
        if (shouldEncode12 || value.myVisits != emptyList<CellVisit>()) {
            encodeSerializableElement(descriptor, 8, CellInfoResponse.childSerializers[8]!!.value as KSerializer<List<CellVisit>>, value.myVisits)
        }

        val shouldEncode14 = shouldEncodeElementDefault(descriptor, 9)
        if (shouldEncode14 || value.othersVisits != emptyList<CellVisit>()) {
            encodeSerializableElement(descriptor, 9, CellInfoResponse.childSerializers[9]!!.value as KSerializer<List<CellVisit>>, value.othersVisits)
        }

        encodeSerializableElement(descriptor, 10, CellInfoResponse.childSerializers[10]!!.value as KSerializer<List<CellLeaderboardEntry>>, value.leaderboard)

        val shouldEncode17 = shouldEncodeElementDefault(descriptor, 11)
        if (shouldEncode17 || value.region != null) {
            encodeNullableSerializableElement(descriptor, 11, CellRegion.serializer(), value.region)
        }
    }
}
