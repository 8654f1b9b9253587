package app.network.dto

import kotlinx.serialization.Serializable

/**
 * Missing optional fields decode to defaults: traces null, trace areas and cell counts 0, lists
 * empty. Decoding fails if polygon or another field without a default is absent.
 */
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
    val rawPoints: List<List<Double>> = emptyList(),
    val affectedGames: List<String> = emptyList(),

    // Два следа; могут прийти 0 / null-полигоном.
    val traceStrong: GeoJsonMultiPolygon? = null,
    val traceStrongAreaSqM: Double = 0.0,
    val traceStrongCells: Int = 0,
    val traceWeak: GeoJsonMultiPolygon? = null,
    val traceWeakAreaSqM: Double = 0.0,
    val traceWeakCells: Int = 0,
)
