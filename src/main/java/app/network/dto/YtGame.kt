package app.network.dto

import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be in the JSON; the my* and topPlayer stats are null when absent.
 */
@Serializable
data class YtGame(
    val id: String,
    val name: String,
    val type: NearbyGameType,
    val centerLat: Double,
    val centerLng: Double,
    val radiusM: Int,
    val inviteCode: String? = null,
    val snapshotVersion: Int,
    val dateCreate: String? = null,
    val isOwner: Boolean,
    val membersCount: Int,
    val myAreaSqM: Double? = null,
    val myRank: Int? = null,
    val topPlayerAreaSqM: Double? = null,
    val myLastActivityAt: String? = null,
)
