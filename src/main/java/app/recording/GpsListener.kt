package app.recording

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

// Слушатель LocationManager, передающий фиксы в LocationTracker.
class GpsListener(private val tracker: LocationTracker) : LocationListener {
    /**
     * Each LocationManager fix passes through the same filtering as the fused callback, as a
     * one-element list.
     */
    override fun onLocationChanged(location: Location) {
        LocationTracker.dispatchLocations(tracker, listOf(location))
    }
    /**
     * Provider enable and disable events are ignored.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
}
