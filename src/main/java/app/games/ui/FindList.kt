/*
 * Holds a nearby-game lookup result: an optional game list and optional error text.
 */
package app.games.ui

import app.network.dto.NearbyGame

data class FindList(
    val games: List<NearbyGame>? = null,
    val error: String? = null,
)
