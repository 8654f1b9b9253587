package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike GameTerritory, geom may be absent here. Only code, id_user and area_sq_m are required.
 * The strong and weak areas and cell counts default to zero.
 */
@Serializable
internal data class MyZoneResponse(
    val code: Int,
    @SerialName("id_user") val idUser: Long,
    val geom: Geometry? = null,
    @SerialName("geom_strong") val geomStrong: Geometry? = null,
    @SerialName("geom_weak") val geomWeak: Geometry? = null,
    @SerialName("area_sq_m") val areaSqM: Double,
    @SerialName("area_strong") val areaStrong: Double = 0.0,
    @SerialName("area_weak") val areaWeak: Double = 0.0,
    @SerialName("cells_strong") val cellsStrong: Int = 0,
    @SerialName("cells_weak") val cellsWeak: Int = 0,
    @SerialName("recomputed_at") val recomputedAt: String? = null,
)
