/*
 * Declares the MeStats aggregate and converts it to and from structured formats through the
 * serializer named by the with argument. The descriptor lists nine snake_case elements in property
 * order, and serialize and deserialize refer to them only by index, so reordering one place means
 * reordering all three. Seven values are required and written every time. The two biggest_track
 * text fields are optional and are dropped on encode when null unless defaults are requested.
 * Decoding accepts keys in any order, collects them in nullable locals and builds MeStats only
 * once every required one has arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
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

@Serializable(with = MeStatsSerializer::class)
data class MeStats(
    @SerialName("total_area_sq_m") val totalAreaSqM: Double,
    @SerialName("total_distance_m") val totalDistanceM: Double,
    @SerialName("total_steps") val totalSteps: Long,
    @SerialName("tracks_count") val tracksCount: Int,
    @SerialName("biggest_track_area_sq_m") val biggestTrackAreaSqM: Double,
    @SerialName("biggest_track_id") val biggestTrackId: String? = null,
    @SerialName("biggest_track_at") val biggestTrackAt: String? = null,
    @SerialName("active_in_games_total_sq_m") val activeInGamesTotalSqM: Double,
    @SerialName("games_count") val gamesCount: Int,
) {
    companion object : MeStatsCompanion()
}

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object MeStatsSerializer : GeneratedSerializer<MeStats> {
    /**
     * One serializer per element, in descriptor order; indices 5 and 6 are nullable to carry
     * biggestTrackId and biggestTrackAt.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        serializer<Double>(),
        serializer<Double>(),
        serializer<Long>(),
        serializer<Int>(),
        serializer<Double>(),
        serializer<String>().nullable,
        serializer<String>().nullable,
        serializer<Double>(),
        serializer<Int>()
    )

    /**
     * The count 9 must equal the addElement calls, and an element's position here is the index
     * passed to every encode and decode call.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "net.quavilin.your_territory.core.network.dto.MeStats",
        MeStatsSerializer,
        9,
    ).apply {
        addElement("total_area_sq_m", false)
        addElement("total_distance_m", false)
        addElement("total_steps", false)
        addElement("tracks_count", false)
        addElement("biggest_track_area_sq_m", false)
        // Optional: when the input lacks biggest_track_id, the property stays null instead of
        // failing.
        addElement("biggest_track_id", true)
        addElement("biggest_track_at", true)
        addElement("active_in_games_total_sq_m", false)
        addElement("games_count", false)
    }

    override fun serialize(encoder: Encoder, value: MeStats) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.totalAreaSqM)
            encodeDoubleElement(descriptor, 1, value.totalDistanceM)
            // totalSteps is written as a Long, so step totals beyond the Int range round-trip
            // unchanged.
            encodeLongElement(descriptor, 2, value.totalSteps)
            encodeIntElement(descriptor, 3, value.tracksCount)
            encodeDoubleElement(descriptor, 4, value.biggestTrackAreaSqM)
            // Skipped when null unless the encoder requests defaults; the same rule applies to
            // index 6.
            if (shouldEncodeElementDefault(descriptor, 5) || value.biggestTrackId != null) {
                encodeNullableSerializableElement(descriptor, 5, serializer<String>(), value.biggestTrackId)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.biggestTrackAt != null) {
                encodeNullableSerializableElement(descriptor, 6, serializer<String>(), value.biggestTrackAt)
            }
            encodeDoubleElement(descriptor, 7, value.activeInGamesTotalSqM)
            encodeIntElement(descriptor, 8, value.gamesCount)
        }
    }

    /**
     * Each local starts null to mean not yet seen, and the two optional ones also end as null when
     * absent.
     */
    override fun deserialize(decoder: Decoder): MeStats = decoder.decodeStructure(descriptor) {
        var totalAreaSqM: Double? = null
        var totalDistanceM: Double? = null
        var totalSteps: Long? = null
        var tracksCount: Int? = null
        var biggestTrackAreaSqM: Double? = null
        var biggestTrackId: String? = null
        var biggestTrackAt: String? = null
        var activeInGamesTotalSqM: Double? = null
        var gamesCount: Int? = null

        // Reads until DECODE_DONE; any index not listed, such as 9, throws UnknownFieldException.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> totalAreaSqM = decodeDoubleElement(descriptor, 0)
                1 -> totalDistanceM = decodeDoubleElement(descriptor, 1)
                2 -> totalSteps = decodeLongElement(descriptor, 2)
                3 -> tracksCount = decodeIntElement(descriptor, 3)
                4 -> biggestTrackAreaSqM = decodeDoubleElement(descriptor, 4)
                5 -> biggestTrackId = decodeNullableSerializableElement(descriptor, 5, serializer<String>(), biggestTrackId)
                6 -> biggestTrackAt = decodeNullableSerializableElement(descriptor, 6, serializer<String>(), biggestTrackAt)
                7 -> activeInGamesTotalSqM = decodeDoubleElement(descriptor, 7)
                8 -> gamesCount = decodeIntElement(descriptor, 8)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        // Required values are checked in argument order, so when several are missing the exception
        // names the first, for example total_area_sq_m before games_count.
        MeStats(
            totalAreaSqM = totalAreaSqM ?: throw MissingFieldException("total_area_sq_m", descriptor.serialName),
            totalDistanceM = totalDistanceM ?: throw MissingFieldException("total_distance_m", descriptor.serialName),
            totalSteps = totalSteps ?: throw MissingFieldException("total_steps", descriptor.serialName),
            tracksCount = tracksCount ?: throw MissingFieldException("tracks_count", descriptor.serialName),
            biggestTrackAreaSqM = biggestTrackAreaSqM ?: throw MissingFieldException("biggest_track_area_sq_m", descriptor.serialName),
            biggestTrackId = biggestTrackId,
            biggestTrackAt = biggestTrackAt,
            activeInGamesTotalSqM = activeInGamesTotalSqM ?: throw MissingFieldException("active_in_games_total_sq_m", descriptor.serialName),
            gamesCount = gamesCount ?: throw MissingFieldException("games_count", descriptor.serialName),
        )
    }
}
