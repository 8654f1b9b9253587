/*
 * The reply to a game moderation request: a status code, a success flag, and an invite code that
 * decodes as null when absent.
 */
package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("net.quavilin.your_territory.core.network.dto.GameModerationResponse")
data class GameModerationResponse(
    val code: Int,
    val success: Boolean,
    @SerialName("invite_code") val inviteCode: String? = null
) {
    companion object : GameModerationResponseCompanion()
}
