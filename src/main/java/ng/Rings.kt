package ng

/**
 * A GeoJSON ring, positions [lng, lat, ...]; positions with fewer than two numbers are skipped.
 */
fun List<List<Double>>.toRing(): List<List<Double>> = filter { it.size >= 2 }
