/*
 * Checks LocationFetcher using Robolectric's LocationManager shadow. A fix simulated before
 * collection becomes the first value, and later fixes follow. Without the fine location
 * permission, the flow ends empty and a one-off request gives null.
 */
package location

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The map's location while no walk records, fed by Robolectric's location shadow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationFetcherTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = context.getSystemService(LocationManager::class.java)

    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        accuracy = 5f
        time = System.currentTimeMillis()
    }

    @Test fun mapLocationStartsAtTheLastFixAndFollowsNewOnes() = runBlocking {
        // Permission, an enabled provider and a last fix are all in place before the fetcher is
        // created, so the first value can come from that last fix.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(fix(55.75, 37.61))
        val seen = mutableListOf<Location>()
        // Unconfined starts collecting at once on this thread, so updates are already requested
        // when the second fix is simulated. take(2) ends collection after the last fix and the new
        // one.
        val job = launch(Dispatchers.Unconfined) { LocationFetcher(context).locationUpdates().take(2).toList(seen) }
        shadowOf(manager).simulateLocation(fix(55.76, 37.62))
        // Idling the main looper delivers the listener callback for the second fix.
        shadowOf(Looper.getMainLooper()).idle()
        job.join()
        assertEquals(listOf(55.75, 55.76), seen.map { it.latitude })
    }

    @Test fun withoutPermissionThereIsNoLocation() = runBlocking {
        shadowOf(manager).simulateLocation(fix(55.75, 37.61))
        val fetcher = LocationFetcher(context)
        // toList returning at all shows that the flow completes instead of waiting for updates.
        assertTrue(fetcher.locationUpdates().toList().isEmpty())
        assertEquals(null, fetcher.requestCurrentLocation())
    }
}
