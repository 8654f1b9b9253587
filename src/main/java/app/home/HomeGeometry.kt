package app.home

import app.map.MapPolygon
import app.network.dto.Geometry
import geo.LatLng

// What OverlayState reads from the zone's shapes. GeoJSON positions are [lng, lat].

/** Each polygon as a map ring with its holes. */
fun Geometry.rings(): List<MapPolygon> = ringed().map { ring ->
    MapPolygon(ring.outer.map { LatLng(it[1], it[0]) }, ring.holes.map { hole -> hole.map { LatLng(it[1], it[0]) } })
}

/** Each polygon's outer ring, one point set per polygon (MapClusters.pickClusterBounds). */
fun Geometry.points(): List<List<LatLng>> = rings().map { it.outer }
