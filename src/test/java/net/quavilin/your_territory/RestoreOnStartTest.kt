/*
 * Seeds the database with an unclosed walk in status "recording" with two points, then launches
 * MainActivity the way the launcher does. It polls the TrackingSession from the app's component
 * until it reports recording. It checks that the session took over that walk's id and both points.
 * It then drains the started-service queue to find RecordingService among the services started at
 * launch.
 */
package net.quavilin.your_territory

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.network.GameApiClient
import app.recording.TrackingSession
import kotlinx.coroutines.runBlocking
import net.quavilin.your_territory.core.recording.RecordingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.GameServer
import storage.WalkEntity
import storage.WalkPointEntity
import java.time.Duration

/** A walk left recording by a killed process is restored when the app starts again, with its service. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RestoreOnStartTest {
    @Test fun aRecordingLeftActiveIsRestoredOnTheNextStart() {
        val server = GameServer().start()
        GameApiClient.baseUrl = server.baseUrl
        val app = ApplicationProvider.getApplicationContext<App>()
        val dao = app.component.walkDao()
        val now = System.currentTimeMillis()
        runBlocking {
            // The row looks like a walk still in progress: not closed, status "recording", and no
            // area, distance or steps yet.
            dao.insertWalk(WalkEntity(id = "left", capturedAt = now, firstPointAt = now - 60_000, areaSquareMeters = 0.0,
                distanceMeters = 0.0, stepsCount = 0, isClosed = false, status = "recording"))
            // Two points 30 s apart and 0.0001° of latitude apart, about 11 m north; the restored
            // track is later expected to hold exactly these two.
            dao.upsertPoints(listOf(WalkPointEntity("left", 0, now - 60_000, 55.75, 37.6, 5.0, 0.0),
                WalkPointEntity("left", 1, now - 30_000, 55.7501, 37.6, 5.0, 0.0)))
        }
        // Animations off, as on a test device: the home screen's GPS badge pulses without end.
        android.provider.Settings.Global.putFloat(ApplicationProvider.getApplicationContext<App>().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<MainActivity>(intent).use {
            // The cast gives access to isRecording, walkId and track on the concrete
            // TrackingSession.
            val recorder = app.component.trackerProvider.get() as TrackingSession
            // The restore may finish after launch returns: up to 300 rounds, each sleeping 10 ms
            // of real time and advancing the main looper 50 ms; once recording has begun the
            // remaining rounds do nothing.
            repeat(300) { if (!recorder.isRecording()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
            assertTrue(recorder.isRecording())
            assertEquals("left", recorder.walkId)
            assertEquals(2, recorder.track.points.size)
            // nextStartedService pops from a queue, so this loop skips other services started at
            // launch until it reaches RecordingService or the queue runs out and returns null.
            var started: Intent? = shadowOf(app).nextStartedService
            while (started != null && started.component?.className != RecordingService::class.java.name) started = shadowOf(app).nextStartedService
            // A null here means the queue ran out without RecordingService, and the assertion
            // fails.
            assertEquals(RecordingService::class.java.name, started?.component?.className)
        }
        server.stop()
    }
}
