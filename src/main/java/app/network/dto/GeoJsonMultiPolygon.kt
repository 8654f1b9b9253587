/*
 * Holds GeoJSON MultiPolygon coordinates (polygon, ring, position). Each polygon becomes a Ringed
 * of one outer ring plus holes, built through toRing.
 */
package app.network.dto

import ng.toRing
import kotlinx.serialization.Serializable

@Serializable
data class GeoJsonMultiPolygon(
    val type: String,
    val coordinates: List<List<List<List<Double>>>>
) {
    companion object : GeoJsonMultiPolygonCompanion()

    fun outerRings(): List<List<List<Double>>> =
        ringed().map { it.outer }

    // Полигоны без внешнего кольца пропускаются, пустые дыры отбрасываются.
    fun ringed(): List<Ringed> = coordinates.mapNotNull { poly ->
        val outer = poly.firstOrNull()?.toRing().orEmpty()
        if (outer.isEmpty()) return@mapNotNull null
        // The first ring is the outer boundary, so holes start from the second ring.
        val holes = poly.drop(1)
            .map { it.toRing() }
            .filter { it.isNotEmpty() }
        Ringed(outer, holes)
    }
}
