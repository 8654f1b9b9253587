package app.map

import geo.LatLng

class LocationState {
    /**
     * This is assigned in the AndroidView factory. Reading it earlier, including through
     * notifyCenter, throws UninitializedPropertyAccessException.
     */
    lateinit var map: rg.k_2
    var mapOverlay: sg.a_2? = null
    var overlay: LayerOverlay? = null
    var onCenterChanged: ((LatLng) -> Unit)? = null
    var onStateChanged: ((MapState) -> Unit)? = null
    var followEnabled: Boolean? = null

    var lastFixTime: Long? = null
    var lastEventTime: Long? = null
    var mapCenter: qg.d_2? = null
    var rotation: Double = 0.0
    var isDragging: Boolean = false
    var isFollowMode: Boolean = false

    var scale: Float = 1.0f
    val markers = LinkedHashMap<Any, Any>()

    // 位置マーカー用
    val markerOverlay: LocationMarkerOverlay = LocationMarkerOverlay()
    val centerCircleOverlay: CenterCircleOverlay = CenterCircleOverlay()
    val gestureListener: MapGestureListener = MapGestureListener().apply {
        callback = { }
    }
    val eventsOverlay: sg.e_2 = sg.e_2().apply {
        b = MapEventHandler(this@LocationState)
    }

    /**
     * NaN compares unequal to every value, itself included.
     */
    var lastLatitude: Double = Double.NaN
    var lastLongitude: Double = Double.NaN

    companion object {
        fun notifyCenter(state: LocationState) {
            // With no callback, map is never read.
            val callback = state.onCenterChanged ?: return
            // This cast throws if mapCenter is not a qg.d_2.
            val center = state.map.mapCenter as qg.d_2
            callback.invoke(LatLng(center.b, center.a))
        }
    }
}
