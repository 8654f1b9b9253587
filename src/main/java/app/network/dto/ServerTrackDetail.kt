/*
 * Describes one recorded track: timing, area, distance and step figures, and the rejection state
 * with its flags. It also holds the main polygon, an optional path and raw points, the affected
 * games, and two trace polygons with their areas and cell counts. Decoding enters through the
 * secondary constructor, which checks the bitmask of read elements. That constructor replaces
 * absent lists with empty ones and forwards every value to the primary constructor.
 */
package app.network.dto

import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ServerTrackDetail(
    val id: String,
    val recordedAt: String,
    val firstPointAt: String? = null,
    val durationSec: Int,
    val areaSqM: Double,
    val distanceM: Double,
    val stepsCount: Int,
    val isRejected: Boolean,
    val fraudFlags: List<String> = emptyList(),
    val rejectionReason: String? = null,
    val polygon: GeoJsonMultiPolygon,
    val pathLine: GeoJsonLineString? = null,
    val rawPoints: List<TrackRawPoint> = emptyList(),
    val affectedGames: List<ServerTrackAffectedGame> = emptyList(),

    // Два следа; могут прийти 0 / null-полигоном.
    val traceStrong: GeoJsonMultiPolygon? = null,
    val traceStrongAreaSqM: Double = 0.0,
    val traceStrongCells: Int = 0,
    val traceWeak: GeoJsonMultiPolygon? = null,
    val traceWeakAreaSqM: Double = 0.0,
    val traceWeakCells: Int = 0,
) {
    // Used while decoding: seen holds one bit per element read; absent optional lists become
    // empty.
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen: Int, id: String?, recordedAt: String?, firstPointAt: String?, durationSec: Int, areaSqM: Double, distanceM: Double,
        stepsCount: Int, isRejected: Boolean, fraudFlags: List<*>?, rejectionReason: String?, polygon: GeoJsonMultiPolygon?,
        pathLine: GeoJsonLineString?, rawPoints: List<*>?, affectedGames: List<*>?, traceStrong: GeoJsonMultiPolygon?,
        traceStrongAreaSqM: Double, traceStrongCells: Int, traceWeak: GeoJsonMultiPolygon?, traceWeakAreaSqM: Double, traceWeakCells: Int,
    ) : this(
        kotlin.run {
            // 0x4FB sets bits 0, 1, 3 to 7 and 10. These are id, recordedAt, durationSec, areaSqM,
            // distanceM, stepsCount, isRejected and polygon, the eight fields without defaults. A
            // body lacking polygon leaves bit 10 clear and fails here.
            if (0x4FB != (seen and 0x4FB)) throwMissingFieldException(seen, 0x4FB, ServerTrackDetailSerializer.descriptor)
            // The mask check runs first, so a missing required field raises the missing-field
            // error rather than a NullPointerException from these !!.
            id!!
        },
        recordedAt!!, firstPointAt, durationSec, areaSqM, distanceM, stepsCount, isRejected,
        (fraudFlags ?: emptyList<String>()) as List<String>, rejectionReason, polygon!!, pathLine,
        (rawPoints ?: emptyList<TrackRawPoint>()) as List<TrackRawPoint>,
        (affectedGames ?: emptyList<ServerTrackAffectedGame>()) as List<ServerTrackAffectedGame>,
        traceStrong, traceStrongAreaSqM, traceStrongCells, traceWeak, traceWeakAreaSqM, traceWeakCells,
    )

    companion object : ServerTrackDetailCompanion() {
        // list serializers of fraud_flags, raw_points and affected_games, created on first use
        val lazySerializers: Array<Lazy<KSerializer<*>>> = Array(14) { i ->
            when (i) {
                // Indices follow element order: 8 is fraudFlags, 12 is rawPoints and 13 is
                // affectedGames. Every other index holds a String serializer built at once.
                8 -> lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) }
                12 -> lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(TrackRawPointSerializer) }
                13 -> lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ServerTrackAffectedGameSerializer) }
                else -> lazyOf(String.serializer())
            }
        }
    }
}
