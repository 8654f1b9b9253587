package app.lanmera

import app.network.dto.GameTerritoriesResponse

/**
 * Keeps the game id so selectGame can tell whether these zones belong to the game being picked.
 */
data class GameZones(
    val gameId: String,
    val response: GameTerritoriesResponse,
)
