/*
 * Collects location fixes and sends each one to the session's callbacks through dispatchLocations,
 * which GpsListener calls for "gps" fixes from LocationManager. GPS fixes are stamped into
 * lastGpsTime, other fixes are dropped while GPS is fresh, and each remaining fix goes to onStale
 * or onFix. The caller sets and clears the requesting and listening flags when it starts and stops
 * updates.
 */
package app.recording

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import location.LocationUpdateCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import timber.log.Timber

// Источник фиксов: FusedLocationProviderClient и LocationManager (провайдер "gps").
@SuppressLint("MissingPermission")
class LocationTracker(val context: Context) {
    var onFix: ((Location, Boolean) -> Unit)? = null  // (fix, isFromGps)
    var onStale: ((Location) -> Unit)? = null
    var requesting = false
    var listening = false
    /**
     * 0 means no GPS fix yet, and the freshness check treats 0 as not recent.
     */
    var lastGpsTime: Long = 0  // время последнего GPS-фикса (в мс от boot)

    val client: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
    val locationManager: LocationManager = context.getSystemService("location") as LocationManager
    /**
     * Whether Play Services can serve the fused client. Lazy means it is read once, on first
     * access, and never refreshed.
     */
    val gpsEnabled = lazy {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    val gmsListener = LocationUpdateCallback(this, 1)
    val locationListener = GpsListener(this)

    fun requestGpsUpdates(): Boolean {
        return try {
            // Asks for at most one fix per 1000 ms with no minimum distance. Any exception returns
            // false, which callers store in listening.
            locationManager.requestLocationUpdates(
                "gps", 1000L, 0f,
                locationListener, Looper.getMainLooper(),
            )
            true
        } catch (_: Exception) {
            Timber.tag("GPS").w("LocationManager updates request failed")
            false
        }
    }

    companion object {
        fun dispatchLocations(tracker: LocationTracker, locations: List<Location>) {
            for (location in locations) {
                if (location.provider == "gps") {
                    // Stamps the time the fix was received, not the fix's own time.
                    tracker.lastGpsTime = SystemClock.elapsedRealtime()
                }
            }

            // Пока GPS свежий (< 3 с), фиксы других провайдеров отбрасываются.
            val recentGps = tracker.lastGpsTime > 0 && SystemClock.elapsedRealtime() - tracker.lastGpsTime < 3000
            var toKeep = locations
            if (recentGps) {
                // For example, if GPS arrived 2 s ago, a batch of [network, gps] keeps only the
                // gps fix. At 3 s or later, both fixes pass.
                toKeep = locations.filter { it.provider == "gps" }
            }

            // Фиксы старше 10 с уходят в onStale, остальные — в onFix.
            for (location in toKeep) {
                // Converts nanoseconds to seconds. A fix 12.5e9 ns old gives 12.5, which is above
                // 10.0, so it goes to onStale.
                val age = (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000_000.0

                if (age > 10.0) {
                    tracker.onStale?.invoke(location)
                } else {
                    // The flag is true only with no networkLocationType extra and either the gps
                    // provider, any speed, bearing or vertical accuracy, or altitude together with
                    // speed.
                    tracker.onFix?.invoke(location, location.extras?.containsKey("networkLocationType") != true && (location.provider == "gps" || location.hasSpeedAccuracy() || location.hasBearingAccuracy() || location.hasVerticalAccuracy() || (location.hasAltitude() && location.hasSpeed())))
                }
            }
        }
    }
}
