/*
 * Forwards fused location results either to a flow producer or to a LocationTracker, chosen by
 * kind.
 */
package location

import android.location.Location
import kotlinx.coroutines.channels.ProducerScope
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import app.recording.LocationTracker

class LocationUpdateCallback(
    val target: Any,
    val kind: Int
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        when (kind) {
            0 -> {
                // Kind 0 needs a ProducerScope target and sends only the newest fix of the batch;
                // an empty batch sends nothing.
                val last = result.locations.lastOrNull()
                if (last != null) {
                    (target as ProducerScope<Location>).trySend(last)
                }
            }
            else -> {
                LocationTracker.dispatchLocations(target as LocationTracker, result.locations)
            }
        }
    }
}
