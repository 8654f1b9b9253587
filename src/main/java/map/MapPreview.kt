package map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.map.CircleLayer
import app.map.LocationLayerUtils
import app.map.MapBounds
import app.map.MapPolygon
import app.map.PolygonLayer
import app.network.dto.GeoJsonMultiPolygon
import geo.LatLng

/**
 * A still map of the user's zone: the three layers in [base] colour, from faint (extra) to strong
 * (primary), a dot at [position], framed on the layers' points.
 */
@Composable
fun MapPreview(
    primary: GeoJsonMultiPolygon?,
    secondary: GeoJsonMultiPolygon?,
    extra: GeoJsonMultiPolygon?,
    position: LatLng?,
    base: Color,
    modifier: Modifier,
) {
    val layers = remember(primary, secondary, extra, position, base) {
        val list = ArrayList<Any>()
        listOf(Triple("extra", extra, 0.12f), Triple("secondary", secondary, 0.22f), Triple("primary", primary, 0.32f)).forEach { (key, layer, alpha) ->
            if (layer != null) list.add(PolygonLayer(key, polygons(layer), base.copy(alpha = alpha).toArgb(), base.toArgb(), 2f))
        }
        if (position != null) list.add(CircleLayer("position", position, 5f, base.toArgb(), Color.White.toArgb(), 2f))
        list
    }
    val bounds = remember(primary, secondary, extra, position) {
        val points = listOfNotNull(primary, secondary, extra).flatMap { polygons(it) }.flatMap { it.outer } + listOfNotNull(position)
        if (points.isEmpty()) null else MapBounds(points.maxOf { it.lat }, points.minOf { it.lat }, points.maxOf { it.lng }, points.minOf { it.lng })
    }
    LocationLayerUtils.LocationLayer(
        layers, false, false, null, false, null, bounds, null, 0f, null, {}, modifier,
    )
}

/** GeoJSON rings ([lng, lat] pairs) as map polygons. */
private fun polygons(layer: GeoJsonMultiPolygon): List<MapPolygon> = layer.ringed().map { ring ->
    MapPolygon(ring.outer.map { LatLng(it[1], it[0]) }, ring.holes.map { hole -> hole.map { LatLng(it[1], it[0]) } })
}
