/*
 * Holds one user's row in a cell leaderboard: three influence figures, a level, ownership and
 * crispness percentages, the last visit time and a visit count. CellLeaderboardEntrySerializer
 * uses the same snake_case names and the same field order.
 */
package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only crispness_pct and last_visit_at may be absent. level must decode as a CellOwner value.
 */
@Serializable
data class CellLeaderboardEntry(
    @SerialName("id_user") val idUser: Long,
    val name: String,
    @SerialName("strong_influence") val strongInfluence: Double,
    @SerialName("weak_influence") val weakInfluence: Double,
    @SerialName("current_influence") val currentInfluence: Double,
    val level: CellOwner,
    @SerialName("ownership_pct") val ownershipPct: Double,
    @SerialName("crispness_pct") val crispnessPct: Double = 0.0,
    @SerialName("last_visit_at") val lastVisitAt: String? = null,
    @SerialName("visits_count") val visitsCount: Int,
) {
    companion object : CellLeaderboardEntryCompanion()
}
