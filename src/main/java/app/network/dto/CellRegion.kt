package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This is not a data class, so instances compare by reference. All three fields are required.
 */
@Serializable
@SerialName("net.quavilin.your_territory.core.network.dto.CellRegion")
class CellRegion(
    val geom: CellGeometry,
    @SerialName("cells_count") val cellsCount: Int,
    @SerialName("area_sq_m") val areaSqM: Double
)
