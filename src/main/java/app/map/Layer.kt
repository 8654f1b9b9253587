package app.map

import geo.LatLng

/** One thing drawn on the map; [key] identifies its overlays between updates. */
sealed class Layer {
    abstract val key: String
}

/** One polygon: its outer ring and its holes. */
data class MapPolygon(
    val outer: List<LatLng>,
    val holes: List<List<LatLng>> = emptyList(),
)

data class PolygonLayer(
    override val key: String,
    val polygons: List<MapPolygon>,
    val fillColor: Int,
    val strokeColor: Int,
    val strokeWidth: Float,
) : Layer()

/** A route line; [width] is in dp. */
data class PolylineLayer(
    val width: Float,
    val color: Int,
    val points: List<LatLng>,
    override val key: String = "route",
) : Layer()

/** A dot of a fixed screen size ([radius] in dp) at [center]. */
data class CircleLayer(
    override val key: String,
    val center: LatLng,
    val radius: Float,
    val fillColor: Int,
    val strokeColor: Int,
    val strokeWidth: Float,
) : Layer()

/** A circle of [radius] metres on the ground; [dashPattern] is (dash, gap) in dp. */
data class GeodesicCircleLayer(
    override val key: String,
    val center: LatLng,
    val radius: Double,
    val fillColor: Int,
    val strokeColor: Int,
    val strokeWidth: Float,
    val dashPattern: Pair<Int, Int>? = null,
) : Layer()

/** The map's centre and zoom after the user moved it. */
data class MapState(
    val center: LatLng,
    val zoom: Double,
)
