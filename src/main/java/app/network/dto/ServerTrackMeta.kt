/*
 * Describes one server-side track with its timing, area, distance, steps, rejection state and
 * affected games, using the snake_case key names given. Only firstPointAt and rejectionReason may
 * be absent; every other key, including both lists, is required.
 */
package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServerTrackMeta(
    val id: String,
    @SerialName("recorded_at") val recordedAt: String,
    @SerialName("first_point_at") val firstPointAt: String? = null,
    @SerialName("duration_sec") val durationSec: Int,
    @SerialName("area_sq_m") val areaSqM: Double,
    @SerialName("distance_m") val distanceM: Double,
    @SerialName("steps_count") val stepsCount: Int,
    @SerialName("is_rejected") val isRejected: Boolean,
    @SerialName("fraud_flags") val fraudFlags: List<String>,
    @SerialName("rejection_reason") val rejectionReason: String? = null,
    @SerialName("affected_games") val affectedGames: List<ServerTrackAffectedGame>,
) {
    companion object : ServerTrackMetaCompanion()
}
