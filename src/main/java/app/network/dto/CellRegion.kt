/*
 * Describes a region of cells as a GeoJSON multipolygon, with its cell count and area in square
 * metres, read from snake_case keys.
 */
package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("net.quavilin.your_territory.core.network.dto.CellRegion")
data class CellRegion(
    val geom: GeoJsonMultiPolygon,
    @SerialName("cells_count") val cellsCount: Int,
    @SerialName("area_sq_m") val areaSqM: Double
) {
    companion object : CellRegionCompanion()
}
