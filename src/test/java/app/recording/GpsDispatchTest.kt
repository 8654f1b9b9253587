/*
 * Checks two pieces of the recorder in isolation. LocationTracker receives fixes through its
 * locationListener: it forwards usable ones to onFix with a flag for satellite origin, and reports
 * too-old ones to onStale. RouteBuffer counts every rejected point and flags a category change
 * only when the pause reason changes kind.
 */
package app.recording

import android.location.Location
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tracking.PauseReason

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GpsDispatchTest {
    private fun fix(provider: String, ageMs: Long) = Location(provider).apply {
        latitude = 55.75; longitude = 37.6; accuracy = 5f
        // Backdates the fix's elapsed-realtime stamp by ageMs, so the tracker sees a fix of that
        // age.
        elapsedRealtimeNanos = (SystemClock.elapsedRealtime() - ageMs) * 1_000_000
    }

    @Test fun freshGpsDropsNetworkFixesAndOldFixesGoStale() {
        val tracker = LocationTracker(ApplicationProvider.getApplicationContext())
        val fixes = mutableListOf<Pair<String, Boolean>>()
        val stale = mutableListOf<Location>()
        tracker.onFix = { l, gps -> fixes.add(l.provider!! to gps) }
        tracker.onStale = { stale.add(it) }
        SystemClock.setCurrentTimeMillis(100_000L)
        // Before any GPS fix a network fix passes, marked as not from satellites.
        tracker.locationListener.onLocationChanged(fix("network", 0))
        tracker.locationListener.onLocationChanged(fix("gps", 0))
        // A network fix after a fresh GPS fix is dropped, and the 11 s old GPS fix goes to
        // onStale, not onFix.
        tracker.locationListener.onLocationChanged(fix("network", 0))
        tracker.locationListener.onLocationChanged(fix("gps", 11_000))
        assertEquals(listOf("network" to false, "gps" to true), fixes)
        assertEquals(1, stale.size)
    }

    @Test fun pauseReportsACategoryChangeOnlyWhenTheReasonKindChanges() {
        val track = RouteBuffer()
        assertEquals(true, track.pause(PauseReason.PoorAccuracy(60.0)).categoryChanged)
        // Same kind (PoorAccuracy) with a different value gives no category change, but switching
        // to TooFast does; all three still count as rejected points.
        assertEquals(false, track.pause(PauseReason.PoorAccuracy(70.0)).categoryChanged)
        assertEquals(true, track.pause(PauseReason.TooFast(30.0)).categoryChanged)
        assertEquals(3, track.rejectedPoints)
        track.reset()
        assertEquals(null, track.pauseReason)
    }
}
