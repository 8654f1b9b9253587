package location

import android.Manifest
import android.content.Context
import androidx.core.content.ContextCompat
import callbacks.ResumeAction
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.auth.CoroutineLambda
import kotlin.coroutines.resume

class LocationFetcher(val context: Context) {

    val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    fun hasLocationPermission(): Boolean {
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissions.isEmpty()) return false
        // 0 is PackageManager.PERMISSION_GRANTED; either fine or coarse permission is enough.
        return permissions.any { ContextCompat.checkSelfPermission(context, it) == 0 }
    }

    suspend fun requestCurrentLocation(): Any? {
        if (!hasLocationPermission()) return null
        return suspendCancellableCoroutine<Any?> { cont ->
            try {
                // Reads the last known location only; a failure resumes with null through
                // TaskCallback kind 0.
                client.lastLocation.addOnSuccessListener(SuccessListenerAdapter(ResumeAction(cont, 2))).addOnFailureListener(TaskCallback(cont, 0))
                Unit
            } catch (e: SecurityException) {
                cont.resume(null)
            }
        }
    }

    companion object {
        @JvmStatic
        suspend fun fetchWithTimeout(context: LocationFetcher): Any? {
            if (!context.hasLocationPermission()) return null
            // Gives up after 5000 ms and returns null, as it does without permission.
            return withTimeoutOrNull(5000L, CoroutineLambda(context, null, 3))
        }
    }
}
