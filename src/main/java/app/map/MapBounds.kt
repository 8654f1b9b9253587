package app.map

/**
 * A box to fit the map to. Each [timestamp] is applied once, so a later call with the same bounds
 * leaves the user's panning alone; [recenter] saves the current view first so a zoom request can
 * return to it.
 */
data class MapBounds @JvmOverloads constructor(
    val north: Double,
    val south: Double,
    val east: Double,
    val west: Double,
    val timestamp: Long = System.currentTimeMillis(),
    val recenter: Boolean = false,
)
