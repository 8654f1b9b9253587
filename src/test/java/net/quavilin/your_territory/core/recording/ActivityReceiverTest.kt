/*
 * Feeds ActivityReceiver intents carrying an ActivityRecognitionResult and checks
 * vehicleConfidence on the ActivityTracker taken from the app's component. While the tracker's
 * running flag is false, a delivery leaves the value at 0. Once the flag is true, the value
 * follows the IN_VEHICLE confidence of the latest result.
 */
package net.quavilin.your_territory.core.recording

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.network.GameApiClient
import app.recording.ActivityTracker
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import net.quavilin.your_territory.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.GameServer

/** Activity recognition reaches the recorder's tracker from the app's graph; only while it runs. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ActivityReceiverTest {
    @Test fun theInVehicleConfidenceIsStoredWhileTrackingRuns() {
        val server = GameServer().start()
        GameApiClient.baseUrl = server.baseUrl
        val app = ApplicationProvider.getApplicationContext<App>()
        val tracker = app.component.notifierProvider.get() as ActivityTracker
        // The receiver is built and called directly, as the system would deliver a broadcast, with
        // the result under the extra key the receiver reads it from.
        fun deliver(vararg activities: DetectedActivity) = ActivityReceiver().onReceive(app, Intent().putExtra(
            "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
            ActivityRecognitionResult(activities.toList(), System.currentTimeMillis(), 1_000L)))
        // Delivered before running is set, so 80 for IN_VEHICLE is ignored.
        deliver(DetectedActivity(DetectedActivity.IN_VEHICLE, 80))
        assertEquals(0, tracker.vehicleConfidence)
        tracker.running = true
        // With several activities, only IN_VEHICLE's confidence counts; WALKING at 60 does not
        // change the stored 80.
        deliver(DetectedActivity(DetectedActivity.WALKING, 60), DetectedActivity(DetectedActivity.IN_VEHICLE, 80))
        assertEquals(80, tracker.vehicleConfidence)
        // Without IN_VEHICLE the confidence drops to 0.
        deliver(DetectedActivity(DetectedActivity.WALKING, 90))
        assertEquals(0, tracker.vehicleConfidence)
        server.stop()
    }
}
