/*
 * The player's own stats for one cell, decoded with the camelCase property names as JSON keys.
 */
package app.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CellMyStats(
    val currentInfluence: Double,
    val level: CellOwner,
    val ownershipPct: Double,
    val crispnessPct: Double = 0.0,
    val visitsCount: Int,
    val lastVisitAt: String? = null
) {
    companion object : MyStatsCompanion()
}
