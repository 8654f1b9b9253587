package trackui

import app.map.MapPolygon
import app.network.dto.GeoJsonMultiPolygon
import geo.LatLng
import measure.Measures

/** The track detail's texts and the server's GeoJSON ([lng, lat] pairs) as map points. */
object TrackFormat {
    fun distanceText(meters: Double): String = Measures.distance(meters)

    fun toLatLngs(coordinates: List<List<Double>>): List<LatLng> =
        coordinates.filter { it.size >= 2 }.map { LatLng(it[1], it[0]) }

    /** Every polygon with its holes, as the map draws them. */
    fun outline(polygon: GeoJsonMultiPolygon): List<MapPolygon> =
        polygon.ringed().map { MapPolygon(toLatLngs(it.outer), it.holes.map(::toLatLngs)) }

    /** The outer rings only. */
    fun rings(polygon: GeoJsonMultiPolygon): List<List<LatLng>> = polygon.outerRings().map(::toLatLngs)
}
