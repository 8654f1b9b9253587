/*
 * Holds a game's id and name together with an area contribution in square metres. No property has
 * a default, so all three are required.
 */
package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServerTrackAffectedGame(
    @SerialName("id_game") val idGame: String,
    val name: String,
    @SerialName("area_contribution_sq_m") val areaContributionSqM: Double,
) {
    companion object : ServerTrackAffectedGameCompanion()
}
