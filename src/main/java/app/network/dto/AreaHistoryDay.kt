/*
 * Carries one day's area, cell count and gained and lost figures, read and written through
 * AreaHistoryDaySerializer.
 */
package app.network.dto

import kotlinx.serialization.Serializable

@Serializable(with = AreaHistoryDaySerializer::class)
data class AreaHistoryDay(
    val day: String,
    val areaSqM: Double,
    val cellCount: Int,
    val gainedSqM: Double,
    val lostSqM: Double
) {
    companion object : AreaHistoryDayCompanion()
}
