/*
 * Checks the result types WalkViewModel.finishWalk returns before a walk is accepted. A view model
 * is built from the App component's real dependencies. A local helper then writes synthetic points
 * straight into the shared TrackingSession. Each point is an offset in metres north and east of
 * 55.75, 37.6, turned into degrees with dLat and dLng. Each scenario resets the session first, so
 * no points leak between cases.
 */
package app.lanmera

import androidx.test.core.app.ApplicationProvider
import app.localization.Localizer
import app.network.GameApiClient
import app.permission.PermissionHelper
import app.recording.AreaTooSmall
import app.recording.EndTooFarFromStart
import app.recording.NoActiveWalk
import app.recording.RouteTooShort
import app.recording.TrackingSession
import app.settings.PreferenceStore
import app.walk.AppRepository
import app.walk.UploadManager
import location.LocationFetcher
import net.quavilin.your_territory.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.GameServer
import tracking.UploadSpan

/** The finish button's rules: a loop must end near its start and enclose 100 m², an open route must run 100 m. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WalkFinishRulesTest {
    /**
     * This is degrees of latitude per metre: 6 371 km × π / 180 ≈ 111 195 m per degree.
     */
    private val dLat = 1.0 / 111_195.0
    /**
     * A degree of longitude shrinks with cos(latitude). At 55.75° that is about 0.563, so one
     * metre east is about 1.78 × dLat ≈ 1.6e-5°.
     */
    private val dLng = dLat / Math.cos(Math.toRadians(55.75))

    @Test fun openRoutesAndSmallOrUnclosedLoopsGiveTheirMessages() {
        val server = GameServer().start()
        GameApiClient.baseUrl = server.baseUrl
        // There is no application override in @Config, so Robolectric runs App, whose component
        // supplies every dependency below.
        val c = ApplicationProvider.getApplicationContext<App>().component
        // The view model is given this same session object, so the points walk() writes are the
        // ones finishWalk reads.
        val recorder = c.trackerProvider.get() as TrackingSession
        val vm = WalkViewModel(c.repositoryProvider.get() as AppRepository, c.remoteProvider.get() as GameApiClient,
            c.settingsProvider.get() as PreferenceStore, c.geofenceProvider.get() as LocationFetcher, recorder,
            c.sensorProvider.get() as PermissionHelper, c.syncServiceProvider.get() as UploadManager)
        // Each pair is (metres north, metres east) of the start. Points are 1 000 ms apart in
        // order, so the i-th point has time i × 1 000.
        fun walk(vararg metres: Pair<Int, Int>) {
            // Setting a walk id makes a walk active; without it finishWalk gives NoActiveWalk, as
            // the first check shows.
            recorder.walkId = "w"
            // The track is reset and its points cleared before refilling, so each scenario sees
            // only its own points.
            recorder.track.reset()
            recorder.track.points.clear()
            metres.forEachIndexed { i, (n, e) -> recorder.track.points += UploadSpan(55.75 + n * dLat, 37.6 + e * dLng, 1_000L * i, 5.0, 1.0) }
        }
        // walk() has not run yet, so no walk id is set.
        assertEquals(NoActiveWalk, vm.finishWalk(true))
        // A 4 m square walked as a loop: closed, but under 100 m².
        walk(0 to 0, 0 to 2, 0 to 4, 2 to 4, 4 to 4, 4 to 2, 4 to 0, 2 to 0)
        val small = vm.finishWalk(true)
        assertTrue(small is AreaTooSmall && small.areaSquareMeters < 100.0)
        // The area is rounded to a whole number for the message; the 4 × 4 m square gives roughly
        // 16.
        val area = Math.round((small as AreaTooSmall).areaSquareMeters)
        assertEquals(Localizer.format2("walk_result_area_too_small", area), (toMessage(small) as ResultMessage).message)
        // A loop whose end is 60 m from its start.
        walk(0 to 0, 0 to 20, 0 to 40, 20 to 40, 40 to 40, 40 to 60, 60 to 60, 60 to 0)
        assertTrue(vm.finishWalk(true) is EndTooFarFromStart)
        // An open route is judged by the distance walked: none yet, so too short.
        walk(0 to 0, 0 to 20, 0 to 40, 0 to 60)
        // Passing false asks for the open-route rule instead of the loop rules.
        val open = vm.finishWalk(false)
        assertTrue(open is RouteTooShort)
        // The message is expected with 0, even though these points span 60 m north. The distance
        // checked is therefore not measured from these points.
        assertEquals(Localizer.format2("walk_result_route_too_short", 0L), (toMessage(open) as ResultMessage).message)
        server.stop()
    }
}
