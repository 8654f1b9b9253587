package app.home

import app.localization.Localizer
import app.network.dto.YtGame
import app.walk.Walk
import geo.LatLng

// HomeScreen reads the walks, games and texts under these names.

/** The walk's captured rings. */
val Walk.segments: List<List<LatLng>>? get() = polygons

val Walk.distance: Double get() = distanceMeters

val Walk.steps: Int get() = stepsCount

val YtGame.playerCount: Int get() = membersCount

/** The user's place in the game, when the server ranks them. */
val YtGame.rank: Int? get() = myRank

fun Localizer.string(key: String): String = getString2(key)

fun Localizer.format(key: String, vararg args: Any?): String = format2(key, *args)

/** The count and its plural word, e.g. "1 234 steps". */
fun Localizer.plural(count: Int, key: String): String = formatCount(count, key)
