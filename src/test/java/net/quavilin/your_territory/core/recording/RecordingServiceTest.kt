/*
 * Starts walk "w1" on the app's TrackingSession with fine location granted and the GPS provider
 * enabled, then creates RecordingService. It checks the service's foreground notification: id 40,
 * channel "recording", and a title asking for the missing 100 m². It then stops tracking, launches
 * a RecorderTask with 0, and waits until the service has stopped itself and no notification is
 * left.
 */
package net.quavilin.your_territory.core.recording

import android.Manifest
import android.app.NotificationManager
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.localization.Localizer
import app.network.GameApiClient
import app.recording.RecorderTask
import net.quavilin.your_territory.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.GameServer

/** The recording service keeps an ongoing notification with the walk's HUD, and stops when the walk ends. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RecordingServiceTest {
    @Test fun theServiceShowsTheWalkAndStopsWithIt() {
        val server = GameServer().start()
        GameApiClient.baseUrl = server.baseUrl
        val app = ApplicationProvider.getApplicationContext<App>()
        // Location permission and an enabled GPS provider are in place before the recorder is
        // touched, so the walk starts with both available.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val recorder = app.component.trackerProvider.get() as app.recording.TrackingSession
        // A walk started as WalkStartTask starts one.
        recorder.walkId = "w1"
        recorder.startedAt = System.currentTimeMillis()
        // The same task type is launched again at the end with 0 in place of 1, after
        // stopTracking.
        recorder.launch(RecorderTask(recorder, "w1", 1))
        recorder.updateStatus(null)

        // create() runs only onCreate; the main looper is idled before the notification is read,
        // so work posted from onCreate has run.
        val controller = Robolectric.buildService(RecordingService::class.java).create()
        val service = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(service).lastForegroundNotification
        // 40 is the id the service uses for its foreground notification.
        assertEquals(40, shadowOf(service).lastForegroundNotificationId)
        assertEquals("recording", shown.channelId)
        // No area yet: the headline asks for the 100 m² still missing.
        assertEquals(Localizer.format2("live_need_more", "100 ${Localizer.getString2("unit_m2")}"), shown.extras.getString("android.title"))

        // The walk ends (discarded): the service takes its notification away and stops itself.
        recorder.stopTracking()
        recorder.launch(RecorderTask(recorder, "w1", 0))
        // Stopping is not immediate: up to 200 rounds of a 10 ms sleep plus a looper idle, ending
        // early once the service has stopped itself.
        repeat(200) { if (!shadowOf(service).isStoppedBySelf) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(shadowOf(service).isStoppedBySelf)
        // Counted through the NotificationManager, so a notification left behind by any path fails
        // here.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
        server.stop()
    }
}
