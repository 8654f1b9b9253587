/*
 * Holds one territory from the network, mapping snake_case keys such as id_owner to properties.
 * captured_at, both centroid values and the strong and weak geometries default to null, so a
 * payload may omit them.
 */
package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// --- Territory ---

@Serializable
data class GameTerritory(
    val id: String,
    @SerialName("id_owner") val idOwner: Long,
    @SerialName("owner_name") val ownerName: String,
    @SerialName("area_sq_m") val areaSqM: Double,
    @SerialName("captured_at") val capturedAt: String? = null,
    @SerialName("centroid_lat") val centroidLat: Double? = null,
    @SerialName("centroid_lng") val centroidLng: Double? = null,
    val geom: GeoJsonMultiPolygon,
    @SerialName("geom_strong") val geomStrong: GeoJsonMultiPolygon? = null,
    @SerialName("geom_weak") val geomWeak: GeoJsonMultiPolygon? = null,
) {
    companion object : GameTerritoryCompanion()
}
