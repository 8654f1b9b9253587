/*
 * Drives MapLayerUpdater against an offline osmdroid MapView kept in a LocationState. Each call to
 * update builds a new updater with the same state, so any overlay reuse across calls must come
 * from the state. The tests cover how layers map to overlays and are reused or reordered, how taps
 * and scroll events reach their callbacks, and when bounds and follow-mode move the camera. Tests
 * that convert screen points or fit bounds lay the view out at 400 × 400 px first.
 */
package app.map

import android.app.Application
import android.location.Location
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import geo.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.events.ScrollEvent
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapLayerUpdaterTest {
    /**
     * The state is rebuilt for each test, so cached overlays and markers never carry over between
     * tests.
     */
    private lateinit var state: LocationState

    @Before fun setUp() {
        // This is set before initMapConfiguration so the MapView below is created with its data
        // connection off.
        System.setProperty("yt.map.offline", "true")
        val context = ApplicationProvider.getApplicationContext<Application>()
        initMapConfiguration(context)
        state = LocationState()
        state.map = MapView(context).also { it.setUseDataConnection(!mapOffline) }
    }

    /**
     * Only the arguments the tests vary are exposed. Every other constructor argument stays fixed,
     * so calls differ only in these.
     */
    private fun update(
        layers: List<Layer> = emptyList(),
        location: Location? = null,
        follow: Boolean = false,
        bounds: MapBounds? = null,
        onTap: ((LatLng) -> Unit)? = null,
        onState: ((MapState) -> Unit)? = null,
    ) = MapLayerUpdater(state, layers, false, false, location, follow, null, bounds, null, 0f, 1f, 0,
        onTap, {}, null, onState).invoke(state.map)

    /**
     * Without a measured size the map has no projection. Tap-to-coordinate conversion and bounds
     * fitting need it, and the tap at 200, 200 is the centre of this 400 px square.
     */
    private fun layOut() {
        state.map.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        state.map.layout(0, 0, 400, 400)
    }

    /**
     * The square is 0.01° on each side, and the triangle hole lies wholly inside it.
     */
    private val square = listOf(LatLng(55.0, 37.0), LatLng(55.0, 37.01), LatLng(55.01, 37.01), LatLng(55.01, 37.0))
    private val hole = listOf(LatLng(55.004, 37.004), LatLng(55.004, 37.006), LatLng(55.006, 37.006))

    @Test fun buildsEachLayerOnceAndRebuildsTheStackOnReorder() {
        val zone = PolygonLayer("zone", listOf(MapPolygon(square, listOf(hole))), 1, 2, 1.5f)
        val route = PolylineLayer(3f, 3, square)
        // 6378.137 is one thousandth of 6 378 137, so with that Earth radius in metres the ring's
        // angular radius is 0.001 rad, as the first-vertex check expects.
        val ring = GeodesicCircleLayer("ring", LatLng(55.0, 37.0), 6378.137, 4, 5, 1f, 4 to 2)
        val dot = CircleLayer("dot", LatLng(55.0, 37.0), 5f, 6, 7, 1f)
        update(listOf(zone, route, ring, dot))

        val overlays = state.map.overlays.toList()
        val polygon = overlays[0] as Polygon
        assertEquals(1, polygon.holes.size)
        assertTrue(overlays[1] is Polyline)
        // 60 vertices, 6 degrees apart, 0.001 rad (about 0.0573 degrees) from the centre.
        val circle = (overlays[2] as Polygon).actualPoints
        // 60 or 61 is allowed, in case the ring repeats its first vertex to close.
        assertTrue(circle.size in 60..61)
        // The first vertex lies due north of the centre, so only the latitude moves: 55.0 +
        // 0.0573°.
        assertEquals(55.0 + Math.toDegrees(0.001), circle[0].latitude, 1e-6)
        assertTrue(overlays[3] is MarkerOverlay)
        // The events overlay sits in the stack alongside the layers; the tap test relies on it.
        assertTrue(overlays.contains(state.eventsOverlay))

        // Same layers: the overlays are reused, not rebuilt.
        update(listOf(zone, route, ring, dot))
        // assertSame proves reuse, not a rebuild, even though this call used a fresh
        // MapLayerUpdater.
        assertSame(polygon, state.map.overlays[0])
        // Reordered and one removed: the stack follows the new order.
        update(listOf(ring, zone))
        // The ring moves from index 2 to index 0 but is still the same overlay object.
        assertSame(overlays[2], state.map.overlays[0])
        assertSame(polygon, state.map.overlays[1])
        // Only the two layers still listed remain, so the dropped route and dot are removed from
        // state.markers.
        assertEquals(2, state.markers.size)
    }

    @Test fun tapGoesToTheTapCallbackAndMovesToTheStateCallback() {
        var tapped: LatLng? = null
        var moved: MapState? = null
        // The callbacks are wired before layout. The tap later resolves through the projection
        // that layout provides.
        update(onTap = { tapped = it }, onState = { moved = it })
        layOut()
        state.map.controller.setZoom(15.0)
        state.map.controller.setCenter(GeoPoint(55.5, 37.5))

        // An ACTION_UP at the view's centre should map to the centre set above, 55.5, 37.5.
        val tap = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 200f, 200f, 0)
        // any() passes if some overlay consumes the event, without naming which.
        assertTrue(state.map.overlays.any { it.onSingleTapConfirmed(tap, state.map) })
        assertEquals(55.5, tapped!!.lat, 0.001)
        assertEquals(37.5, tapped!!.lng, 0.001)
        // A tap alone must not report a map-state change.
        assertNull(moved)
        // A ResultHolder built on the same state forwards a scroll to onState with the map's
        // current zoom.
        ResultHolder(state).onScroll(ScrollEvent(state.map, 0, 0))
        assertEquals(state.map.zoomLevelDouble, moved!!.zoom, 0.0)
    }

    @Test fun boundsApplyOncePerTimestamp() {
        // The midpoint of this box is 55.01, 37.01, which is where the map should centre.
        val bounds = MapBounds(55.02, 55.0, 37.02, 37.0, timestamp = 1)
        update(bounds = bounds)
        // The centre is read only after layout, once the view has a size to fit the box into.
        layOut()
        assertEquals(55.01, state.map.mapCenter.latitude, 0.001)
        assertEquals(37.01, state.map.mapCenter.longitude, 0.001)

        // The user pans away: the same bounds again leave the map where the user put it.
        state.map.controller.setCenter(GeoPoint(10.0, 10.0))
        // The timestamp is unchanged, so these bounds count as already applied and the camera is
        // left alone.
        update(bounds = bounds)
        assertEquals(10.0, state.map.mapCenter.latitude, 1e-3)
    }

    @Test fun followSnapsToZoom17AgainAfterFollowingWasTurnedOff() {
        // Here layout comes first, so follow-mode can centre and zoom on its very first update.
        layOut()
        val here = Location("gps").apply { latitude = 55.0; longitude = 37.0 }
        // Follow with a fix centres on it at zoom 17.
        update(location = here, follow = true)
        assertEquals(17.0, state.map.zoomLevelDouble, 1e-6)
        assertEquals(55.0, state.map.mapCenter.latitude, 1e-4)

        // The user zooms out and pans, which turns following off.
        state.map.controller.setZoom(12.0)
        state.map.controller.setCenter(GeoPoint(10.0, 10.0))
        // Passing follow=false in between lets the next true be a fresh switch-on, which snaps
        // back even though the fix is unchanged.
        update(location = here, follow = false)
        // Follow pressed again with the same fix: the map comes back to it at zoom 17.
        update(location = here, follow = true)
        assertEquals(17.0, state.map.zoomLevelDouble, 1e-6)
        assertEquals(55.0, state.map.mapCenter.latitude, 1e-4)
    }
}
