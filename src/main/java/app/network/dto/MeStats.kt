/*
 * Holds a user's aggregate totals as a plain serializable value; the two biggest-track fields
 * default to null and the rest are required.
 */
package app.network.dto

import kotlinx.serialization.Serializable

@Serializable
public data class MeStats(
  public val totalAreaSqM: Double,
  public val totalDistanceM: Double,
  public val totalSteps: Long,
  public val tracksCount: Int,
  public val biggestTrackAreaSqM: Double,
  public val biggestTrackId: String? = null,
  public val biggestTrackAt: String? = null,
  public val activeInGamesTotalSqM: Double,
  public val gamesCount: Int,
)
