/*
 * Pushes one snapshot of map inputs into the osmdroid MapView held by a LocationState: the tile
 * source, the colour filter, attribution and scale-bar styling, the marker overlay, the overlays
 * built from the layer list, and the camera. Layer overlays are cached in state.markers by layer
 * key and rebuilt only for layers whose stored source no longer equals the incoming one. The
 * overlay list is rebuilt only when layers were added, replaced, removed or reordered, with the
 * shared overlays stacked above the layers. Camera work takes one branch per call, in priority
 * order: new bounds, a new zoom value, location following, otherwise a one-time default fit.
 * Fields such as lastFixTime, lastEventTime and isDragging stop repeated calls with unchanged
 * inputs from moving the camera again.
 */
package app.map

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.location.Location
import geo.LatLng
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.CopyrightOverlay
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline

/**
 * Holds one set of inputs, and each invoke applies them to mapState and its map, keeping the
 * cached overlays in that state between calls.
 */
internal class MapLayerUpdater(
    private val mapState: LocationState,
    private val layers: List<Layer>,
    private val showIndicator: Boolean,
    private val darkMode: Boolean,
    private val location: Location?,
    private val followLocation: Boolean,
    private val defaultBounds: MapBounds?,
    private val bounds: MapBounds?,
    private val zoom: Long?,
    private val verticalOffset: Float,
    private val scale: Float,
    private val markerDirection: Int,
    private val mapListener: ((LatLng) -> Unit)?,
    private val gestureListener: () -> Unit,
    private val overlayStyle: CenterCircle?,
    private val scaleListener: ((MapState) -> Unit)?,
) : (MapView) -> Unit {

    override fun invoke(it: MapView) {
        // Pixel offset shared by the attribution and the scale bar; for example, verticalOffset 20
        // and scale 2.5 give 50 px.
        val scaleMapOverlay = verticalOffset * scale
        val state = mapState
        val map = state.map
        val markers = state.markers
        val markerOverlay = state.markerOverlay

        // Listeners are reassigned on every call, so the state always holds the callbacks from the
        // latest snapshot.
        state.onCenterChanged = mapListener
        state.onStateChanged = scaleListener

        // The circle overlay is taken from the state once, stored, and reused on later calls.
        val circleOverlay = state.overlay ?: state.centerCircleOverlay.also { state.overlay = it }
        val overlayCutout = overlayStyle
        circleOverlay.target = overlayCutout
        circleOverlay.scale = state.scale

        val longPressOverlay = state.layers
        longPressOverlay.onLongPress = gestureListener

        // The tile source is reapplied only when this flag flips, so an unchanged flag does not
        // reload tiles; true selects the Esri imagery source.
        val isFollowEnabled = darkMode

        if (state.followEnabled != isFollowEnabled) {
            state.followEnabled = isFollowEnabled

            val setting = if (isFollowEnabled) {
                EsriWorldImagerySource.ESRI_WORLD_IMAGERY
            } else {
                TileSourceFactory.DEFAULT_TILE_SOURCE
            }

            ViewUtils.applyTileSource(state.map, setting)
        }

        val manager = map.overlayManager.tilesOverlay
        // The colour filter applies only with the indicator on and imagery off; null clears any
        // earlier filter.
        val indicatorStyle = if (showIndicator && !isFollowEnabled) {
            IndicatorStyles.STYLE
        } else {
            null
        }

        manager.setColorFilter(indicatorStyle)

        // Text and bar colour is white when the indicator is on or imagery is shown, and black
        // otherwise.
        val scaleStyle = if (showIndicator || isFollowEnabled) {
            Color.WHITE
        } else {
            Color.BLACK
        }

        // The attribution overlay is created lazily once. Its x offset is 12 px times state.scale,
        // so scale 2 gives 24 px.
        val copyright = state.mapOverlay ?: CopyrightOverlay(map.context).also { state.mapOverlay = it }
        copyright.setTextColor(scaleStyle)
        copyright.setOffset((state.scale * 12F).toInt(), scaleMapOverlay.toInt())

        val scaleBar = state.cache ?: DistanceFormatter(map).also { state.cache = it }
        scaleBar.textPaint.color = scaleStyle
        scaleBar.barPaint.color = scaleStyle
        // The bar sits 18 scaled px above the attribution line; with scale 2 and offset 50,
        // attribution y is 50 and bar y is 86.
        scaleBar.setScaleBarOffset(
            (state.scale * 12F).toInt(),
            (state.scale * 18F + scaleMapOverlay).toInt(),
        )
        // The marker overlay is updated on every call, whether or not the stack is rebuilt.
        markerOverlay.color = markerDirection
        markerOverlay.scale = state.scale
        markerOverlay.location = location

        // A change in count marks a change up front. This catches removed layers, which the loop
        // below never visits. An empty stack is built on the first call even with no layers, so
        // the location marker shows.
        var changes = layers.size != markers.size || map.overlays.isEmpty()
        // mutableMapOf keeps insertion order, so updates follows layer order, and that order later
        // sets the drawing order.
        val updates = mutableMapOf<String, RouteResult>()

        layers.forEachIndexed { index, layer ->
            val cache = layer.key
            val result = markers[cache]

            // A cached entry is reused only when its source compares equal with == to the incoming
            // layer; otherwise new overlays are built.
            if (result != null && result.source == layer) {
                updates[cache] = result
            } else {
                val points = when (layer) {
                    is PolygonLayer -> layer.polygons.map {
                        val view = Polygon(map)
                        view.setPoints(it.outer.map { l -> GeoPoint(l.lat, l.lng) })
                        // Each hole ring is converted the same way as the outer ring.
                        view.setHoles(it.holes.map { holes -> holes.map { l -> GeoPoint(l.lat, l.lng) } })
                        view.fillPaint.color = layer.fillColor
                        view.outlinePaint.color = layer.strokeColor
                        view.outlinePaint.strokeWidth = layer.strokeWidth * state.scale
                        // A null info window means a tap on the shape opens no popup.
                        view.setInfoWindow(null)
                        view
                    }

                    is PolylineLayer -> {
                        val overlay = Polyline(map, false, false)

                        // Black and 10 px are set first and then overwritten by the layer's colour
                        // and scaled width, while the stroke style and anti-aliasing stay.
                        overlay.outlinePaint.color = Color.BLACK
                        overlay.outlinePaint.strokeWidth = 10F
                        overlay.outlinePaint.style = Paint.Style.STROKE
                        overlay.outlinePaint.isAntiAlias = true
                        overlay.setPoints(layer.points.map { GeoPoint(it.lat, it.lng) })
                        overlay.outlinePaint.color = layer.color
                        overlay.outlinePaint.strokeWidth = layer.width * state.scale
                        overlay.outlinePaint.strokeCap = Paint.Cap.ROUND
                        overlay.outlinePaint.strokeJoin = Paint.Join.ROUND
                        overlay.setInfoWindow(null)
                        listOf(overlay)
                    }

                    is CircleLayer -> listOf(
                        MarkerOverlay(
                            source = layer,
                            scale = state.scale,
                        )
                    )

                    is GeodesicCircleLayer -> {
                        val overlay = Polygon(map)
                        val center = layer.center
                        // Degrees-to-radians factor (pi / 180); dividing by it converts back to
                        // degrees.
                        val radiansPerDegree = 0.017453292519943295
                        // Radius as an angle on a sphere of the Earth's equatorial radius in metres
                        val angularDistance = layer.radius / 6.378137E06
                        // Destination points every 6 degrees of bearing around the center
                        overlay.setPoints(buildList {
                            val centerLatitude = center.lat * radiansPerDegree
                            val centerLongitude = center.lng * radiansPerDegree
                            val step = 6

                            // Bearings run 0, 6, …, 354, giving 60 vertices for the ring.
                            for (angle in 0 until 360 step step) {
                                val bearing = angle * radiansPerDegree

                                // Spherical destination latitude: asin(sin φ1·cos δ + cos φ1·sin
                                // δ·cos θ). At the equator with bearing 0, this yields δ itself.
                                val latitude = asin(
                                    x = cos(bearing) * (sin(angularDistance) * cos(centerLatitude)) +
                                        cos(angularDistance) * sin(centerLatitude)
                                )

                                val y = sin(bearing) * sin(angularDistance) * cos(centerLatitude)
                                val x = cos(angularDistance) - sin(centerLatitude) * sin(latitude)
                                // Destination longitude: λ1 + atan2(sin θ·sin δ·cos φ1, cos δ −
                                // sin φ1·sin φ2). A 1000 m radius gives δ ≈ 1.568e-4 rad, about
                                // 0.00898°.
                                val longitude = centerLongitude + atan2(
                                    y = y,
                                    x = x,
                                )

                                add(
                                    element = GeoPoint(
                                        latitude / radiansPerDegree,
                                        longitude / radiansPerDegree,
                                    )
                                )
                            }
                        })

                        overlay.fillPaint.color = layer.fillColor
                        overlay.outlinePaint.color = layer.strokeColor
                        overlay.outlinePaint.strokeWidth = layer.strokeWidth * state.scale

                        // The dash pair is scaled like the stroke width: (10, 5) at scale 2
                        // becomes 20 px on and 10 px off, with phase 0.
                        val result = layer.dashPattern

                        if (result != null) {
                            overlay.outlinePaint.pathEffect = DashPathEffect(
                                floatArrayOf(
                                    result.first.toFloat() * state.scale,
                                    result.second.toFloat() * state.scale
                                ), 0F
                            )
                        }

                        overlay.setInfoWindow(null)
                        listOf(overlay)
                    }
                }

                // Freshly built overlays replace the cache entry and force a stack rebuild.
                updates[cache] = RouteResult(layer, points)
                changes = true
            }

            // This compares against the key at the same position in the previous call's map,
            // because markers is not cleared until after the loop. Once changes is true, the check
            // stops.
            if (!changes) {
                changes = markers.keys.elementAtOrNull(index) != layer.key
            }
        }

        // Keys absent from this call's layers are dropped from the cache here.
        markers.clear()
        markers.putAll(updates)

        // Rebuild the overlay stack when layers were added, replaced, removed or reordered
        if (changes) {
            // Layer overlays go in first and the shared overlays after them, so list order decides
            // which is drawn over which.
            map.overlays.clear()

            markers.values.forEach { marker ->
                @Suppress("UNCHECKED_CAST")
                map.overlays.addAll(elements = marker.points as List<Overlay>)
            }

            map.overlays.add(element = circleOverlay)
            map.overlays.add(element = markerOverlay)
            map.overlays.add(element = scaleBar)
            map.overlays.add(element = copyright)
            map.overlays.add(element = longPressOverlay)
            map.overlays.add(element = state.gestureListener)
            map.overlays.add(element = state.eventsOverlay)
        }

        // Shared duration in milliseconds for the bounds zoom and the zoom-value animation.
        val animationDuration = 500L

        when {
            // This branch runs only for a bounds timestamp not seen before, so resending the same
            // bounds falls through to the later branches.
            bounds != null &&
                (
                    state.lastFixTime == null ||
                        bounds.timestamp != state.lastFixTime
                    ) -> {
                state.lastFixTime = bounds.timestamp

                // Before the first recentering fit, the current center and zoom level (stored in
                // state.rotation) are saved so that a later zoom value can return to them.
                if (bounds.recenter && state.mapCenter == null) {
                    val center = map.mapCenter as GeoPoint
                    state.mapCenter = GeoPoint(center.latitude, center.longitude)
                    state.rotation = map.zoomLevelDouble
                }

                val target = BoundingBox(bounds.north, bounds.east, bounds.south, bounds.west)

                // A view with no size yet hands the box to ViewUtils.centerOnceLaidOut instead of
                // zooming now.
                if (map.width <= 0 || map.height <= 0) {
                    ViewUtils.centerOnceLaidOut(mapView = map, target = target)
                } else {
                    // The zoom is animated with no border, capped at the map's maximum zoom level,
                    // and takes 500 ms.
                    map.zoomToBoundingBox(
                        target,
                        true,
                        0,
                        map.maxZoomLevel,
                        animationDuration,
                    )
                }
            }

            zoom != null &&
                (
                    state.lastEventTime == null ||
                        zoom != state.lastEventTime
                    ) -> {
                // A new zoom value animates back to the saved center and zoom, then clears the
                // saved center so the next recentering bounds saves a fresh one.
                state.lastEventTime = zoom
                val center = state.mapCenter

                if (center != null) {
                    (map.controller as MapController).animateTo(
                        center,
                        state.rotation,
                        animationDuration,
                    )
                }

                state.mapCenter = null
            }

            followLocation && location != null -> {
                // The first follow snaps to zoom 17 at the location; after that, the map animates
                // only when the coordinates differ from the last stored pair, passing null for
                // zoom and speed.
                if (!state.isFollowMode) {
                    state.isFollowMode = true
                    val controller = map.controller as MapController
                    controller.setZoom(17.0)
                    controller.setCenter(GeoPoint(location.latitude, location.longitude))
                } else if (location.latitude != state.lastLatitude ||
                    location.longitude != state.lastLongitude
                ) {
                    val controller = map.controller as MapController
                    controller.animateTo(GeoPoint(location.latitude, location.longitude), null, null)
                }

                // The coordinates are stored after either path, so an unchanged fix on the next
                // call causes no animation.
                state.lastLatitude = location.latitude
                state.lastLongitude = location.longitude
            }

            else -> {
                // Following off: the next follow starts again with the zoom-17 snap.
                if (!followLocation) {
                    state.isFollowMode = false
                }

                // isDragging acts as a once flag here: the default bounds fit runs at most once,
                // and only while no location is known.
                if (!state.isDragging) {
                    val bounds = defaultBounds

                    if (bounds != null && location == null) {
                        state.isDragging = true
                        ViewUtils.centerOnceLaidOut(
                            mapView = map,
                            target = BoundingBox(
                                bounds.north,
                                bounds.east,
                                bounds.south,
                                bounds.west
                            ),
                        )
                    }
                }
            }
        }

        // Requests a redraw so style and overlay changes show even when the camera did not move.
        map.invalidate()
    }
}
