/*
 * Models the reply to a track upload: a status code, the track id, a rejection flag, optional
 * server metrics and the list of affected games. Only serverMetrics has a default and may be
 * absent.
 */
package app.network.dto

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UploadTrackResponse(
    val code: Int,
    @SerialName("id_track") val idTrack: String,
    @SerialName("is_rejected") val isRejected: Boolean,
    @SerialName("server_metrics") val serverMetrics: UploadServerMetrics? = null,
    @SerialName("affected_games") val affectedGames: List<UploadedTrackGame>,
) {
    /**
     * Slot 4 matches affectedGames, the fifth constructor property, so these slots must follow the
     * property order.
     */
    companion object : UploadTrackResponseCompanion() {
        // serializer of "affected_games", created on first use
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(UploadedTrackGameSerializer) }
        )
    }
}
