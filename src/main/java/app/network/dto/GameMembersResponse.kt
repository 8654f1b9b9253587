package app.network.dto

import kotlinx.serialization.Serializable

/**
 * Every field is required; decoding fails if any is missing.
 */
@Serializable
data class GameMembersResponse(
    val code: Int,
    val isOwner: Boolean,
    val members: List<CellOwner>
)
