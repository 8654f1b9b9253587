/*
 * Gets the device location three ways: a one-shot cached fix from the fused provider, a fresh
 * high-accuracy fix capped by a five-second timeout, and a stream of fixes from the platform GPS
 * provider. The one-shot paths bridge Play Services tasks into suspend calls. They resolve to null
 * on missing permission, on SecurityException or on task failure, because TaskCallback turns a
 * failure into null. The stream is a callbackFlow that registers a LocationListener and removes it
 * when collection stops.
 */
package location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

class LocationFetcher(val context: Context) {

    /**
     * Created once per fetcher and shared by requestCurrentLocation and fetchWithTimeout.
     */
    val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    fun hasLocationPermission(): Boolean {
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissions.isEmpty()) return false
        // True if either fine or coarse location is granted; 0 is
        // PackageManager.PERMISSION_GRANTED, so coarse alone is enough.
        return permissions.any { ContextCompat.checkSelfPermission(context, it) == 0 }
    }

    suspend fun requestCurrentLocation(): Any? {
        if (!hasLocationPermission()) return null
        return suspendCancellableCoroutine<Any?> { cont ->
            try {
                // Resumes with the cached fix, which the fused client reports as null when it has
                // none; a task failure also ends in null through TaskCallback.onFailure.
                client.lastLocation.addOnSuccessListener(OnSuccessListener<Location?> { cont.resume(it) }).addOnFailureListener(TaskCallback(cont, 0))
                Unit
            } catch (e: SecurityException) {
                cont.resume(null)
            }
        }
    }

    /**
     * The map's own location while no walk records (the recorder has its own tracker): the
     * "gps" provider's last fix, then each new one, once a second at most. Without permission the
     * flow ends at once.
     */
    @SuppressLint("MissingPermission")
    fun locationUpdates(): Flow<Location> = callbackFlow {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!hasLocationPermission()) {
            // callbackFlow fails with an IllegalStateException if its block returns while the
            // channel is still open, so the channel is closed before every early return.
            close()
            return@callbackFlow
        }
        val listener = LocationListener { trySend(it) }
        try {
            // Emits the cached GPS fix first so a collector has a position before any update;
            // updates then arrive on the main looper at most once per 1000 ms with no minimum
            // distance.
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { trySend(it) }
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            close()
            return@callbackFlow
        }
        awaitClose { manager.removeUpdates(listener) }
    }

    companion object {
        @JvmStatic
        suspend fun fetchWithTimeout(context: LocationFetcher): Any? {
            if (!context.hasLocationPermission()) return null
            // Gives up after 5000 ms and returns null, as it does without permission. The body is
            // app/auth/CoroutineLambda kind 3 (a fresh fix, cancelled with the coroutine), which
            // stands there as a comment (kotlinx internals).
            return withTimeoutOrNull(5000L) {
                suspendCancellableCoroutine<Any?> { cont ->
                    val source = CancellationTokenSource()
                    // Cancelling the coroutine, including by the five-second timeout, cancels the
                    // token so Play Services drops the pending request.
                    cont.invokeOnCancellation { source.cancel() }
                    try {
                        context.client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, source.token)
                            .addOnSuccessListener(OnSuccessListener<Location?> { cont.resume(it) })
                            .addOnFailureListener(TaskCallback(cont, 0))
                    } catch (e: SecurityException) {
                        cont.resume(null)
                    }
                }
            }
        }
    }
}
