/*
 * Holds a zone response whose keys code, id_user and area_sq_m must be present. The three
 * geometries and recomputed_at default to null, and the strong and weak area and cell figures
 * default to zero. The second constructor checks the decode mask before delegating to the primary
 * one.
 */
package app.network.dto

import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable

@Serializable
data class MyZoneResponse(
    val code: Int,
    @SerialName("id_user") val idUser: Long,
    val geom: GeoJsonMultiPolygon? = null,
    @SerialName("geom_strong") val geomStrong: GeoJsonMultiPolygon? = null,
    @SerialName("geom_weak") val geomWeak: GeoJsonMultiPolygon? = null,
    @SerialName("area_sq_m") val areaSqM: Double,
    @SerialName("area_strong") val areaStrong: Double = 0.0,
    @SerialName("area_weak") val areaWeak: Double = 0.0,
    @SerialName("cells_strong") val cellsStrong: Int = 0,
    @SerialName("cells_weak") val cellsWeak: Int = 0,
    @SerialName("recomputed_at") val recomputedAt: String? = null,
) {
    // Used while decoding: seen holds one bit per element read; code, id_user and area_sq_m are
    // required, the others keep their defaults when absent.
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen: Int, code: Int, idUser: Long, geom: GeoJsonMultiPolygon?, geomStrong: GeoJsonMultiPolygon?, geomWeak: GeoJsonMultiPolygon?, areaSqM: Double,
        areaStrong: Double, areaWeak: Double, cellsStrong: Int, cellsWeak: Int, recomputedAt: String?,
    ) : this(
        kotlin.run {
            // 0x23 has bits 0, 1 and 5 set. If area_sq_m is missing, seen might be 0x1f, and 0x1f
            // and 0x23 = 0x03, so the call throws before the primary constructor runs.
            if (0x23 != (seen and 0x23)) throwMissingFieldException(seen, 0x23, MyZoneResponseSerializer.descriptor)
            code
        },
        idUser, geom, geomStrong, geomWeak, areaSqM, areaStrong, areaWeak, cellsStrong, cellsWeak, recomputedAt,
    )

    companion object : MyZoneResponseCompanion()
}
