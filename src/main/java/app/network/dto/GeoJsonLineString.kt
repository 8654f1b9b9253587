package app.network.dto

import kotlinx.serialization.Serializable

/**
 * coordinates holds positions, each a list of numbers in GeoJSON order.
 */
@Serializable
data class GeoJsonLineString(
    val type: String,
    val coordinates: List<List<Double>>,
)
