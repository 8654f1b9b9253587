/*
 * Holds one game entry serialized with snake_case keys. id_event and id_territory may be absent
 * from input and then take their declared defaults, while the other four keys are required.
 */
package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UploadedTrackGame(
    @SerialName("id_game") val idGame: String,
    @SerialName("name") val name: String,
    @SerialName("id_event") val idEvent: String = "",
    @SerialName("id_territory") val idTerritory: String = "",
    @SerialName("area_sq_m") val areaSqM: Double,
    @SerialName("snapshot_version") val snapshotVersion: Int
) {
    companion object : UploadedTrackGameCompanion()
}
