/*
 * Pairs a numeric response code with one YtGame, encoded by GameResponseSerializer.
 */
package app.network.dto

import kotlinx.serialization.Serializable

@Serializable(with = GameResponseSerializer::class)
data class GameResponse(
    val code: Int,
    val game: YtGame,
) {
    companion object : GameResponseCompanion()
}
