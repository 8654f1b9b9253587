package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only server_metrics may be missing; any other absent field fails decoding.
 */
@Serializable
data class UploadTrackResponse(
    val code: Int,
    @SerialName("id_track") val idTrack: String,
    @SerialName("is_rejected") val isRejected: Boolean,
    @SerialName("server_metrics") val serverMetrics: UploadServerMetrics? = null,
    @SerialName("affected_games") val affectedGames: List<ServerTrackAffectedGame>,
)
