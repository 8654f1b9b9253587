/*
 * Holds the mutable state shared by the map composable, its listeners and its overlays: the
 * MapView, callbacks, follow and drag flags, the last position and the overlay instances.
 * notifyCenter reports the map's current centre through onCenterChanged.
 */
package app.map

import geo.LatLng
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.CopyrightOverlay
import org.osmdroid.views.overlay.MapEventsOverlay

class LocationState {
    /**
     * Set by the AndroidView factory; reading it before then throws.
     */
    lateinit var map: MapView
    // Built by the first update, which has the map's context.
    var mapOverlay: CopyrightOverlay? = null
    var cache: DistanceFormatter? = null
    var overlay: CenterCircleOverlay? = null
    var onCenterChanged: ((LatLng) -> Unit)? = null
    var onStateChanged: ((MapState) -> Unit)? = null
    var followEnabled: Boolean? = null

    var lastFixTime: Long? = null
    var lastEventTime: Long? = null
    var mapCenter: GeoPoint? = null
    var rotation: Double = 0.0
    var isDragging: Boolean = false
    var isFollowMode: Boolean = false

    var scale: Float = 1.0f
    /**
     * LinkedHashMap keeps keys in insertion order.
     */
    val markers = LinkedHashMap<String, RouteResult>()

    // 位置マーカー用
    val markerOverlay: LocationMarkerOverlay = LocationMarkerOverlay()
    val centerCircleOverlay: CenterCircleOverlay = CenterCircleOverlay()
    val layers: MapGestureListener = MapGestureListener()
    val gestureListener: MapGestureListener = MapGestureListener().apply {
        callback = { }
    }
    val eventsOverlay: MapEventsOverlay = MapEventsOverlay(MapEventHandler(this@LocationState))

    /**
     * Starts as NaN, which compares unequal to every value, itself included.
     */
    var lastLatitude: Double = Double.NaN
    var lastLongitude: Double = Double.NaN

    companion object {
        fun notifyCenter(state: LocationState) {
            // Without a callback, this returns before touching map.
            val callback = state.onCenterChanged ?: return
            // This cast throws if mapCenter is not a GeoPoint.
            val center = state.map.mapCenter as GeoPoint
            callback.invoke(LatLng(center.latitude, center.longitude))
        }
    }
}
