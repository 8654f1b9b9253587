/*
 * Holds one visit record with five required fields and two optional ones, encoded by
 * CellVisitSerializer.
 */
package app.network.dto

import kotlinx.serialization.Serializable

@Serializable(with = CellVisitSerializer::class)
data class CellVisit(
    val recordedAt: String,
    val kind: String,
    val influence: Int,
    val decayFactor: Double,
    val currentValue: Double,
    val name: String? = null,
    val idUser: Long? = null,
) {
    companion object : CellVisitCompanion()
}
