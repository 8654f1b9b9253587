package app.lanmera

import androidx.core.graphics.ColorUtils
import app.map.MapPolygon
import app.map.PolygonLayer
import app.network.dto.GameTerritoriesResponse
import app.network.dto.GeoJsonMultiPolygon
import geo.LatLng

/**
 * Keeps the game id so selectGame can tell whether these zones belong to the game being picked.
 */
data class GameZones(
    val gameId: String,
    val response: GameTerritoriesResponse,
) {
    /**
     * The territories as map layers, the player's own ([myId]) in [mine] and the others' in
     * [others], then the contested part in [contested]; fills are 30 % opaque.
     */
    fun layers(myId: Long?, mine: Int, others: Int, contested: Int): List<PolygonLayer> {
        val layers = response.territories.map { territory ->
            val color = if (territory.idOwner == myId) mine else others
            PolygonLayer("territory:" + territory.id, polygons(territory.geom), ColorUtils.setAlphaComponent(color, 77), color, 1.5f)
        }
        val zone = response.contested ?: return layers
        return layers + PolygonLayer("contested", polygons(zone.geom), ColorUtils.setAlphaComponent(contested, 77), contested, 1.5f)
    }

    // GeoJSON positions are (lng, lat).
    private fun polygons(geom: GeoJsonMultiPolygon) = geom.ringed().map { ring ->
        MapPolygon(ring.outer.map { LatLng(it[1], it[0]) }, ring.holes.map { hole -> hole.map { LatLng(it[1], it[0]) } })
    }
}
