/*
 * Holds server results for an upload: area, distance, step count, duration, a time string, a
 * polygon and an optional path line, with snake_case serial names, converted by
 * UploadServerMetricsSerializer.
 */
package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = UploadServerMetricsSerializer::class)
data class UploadServerMetrics(
    @SerialName("area_sq_m") val areaSqM: Double,
    @SerialName("distance_m") val distanceM: Double,
    @SerialName("steps_count") val stepsCount: Int,
    @SerialName("duration_sec") val durationSec: Int,
    @SerialName("recorded_at") val recordedAt: String,
    @SerialName("server_polygon") val serverPolygon: GeoJsonMultiPolygon,
    @SerialName("server_path_line") val serverPathLine: GeoJsonLineString? = null
) {
    companion object : UploadServerMetricsCompanion()
}
