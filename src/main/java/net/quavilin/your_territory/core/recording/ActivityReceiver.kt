package net.quavilin.your_territory.core.recording

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import app.recording.ActivityTracker
import dagger.hilt.EntryPoint
import app.callbacks.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import timber.log.Timber

/**
 * Receives activity-recognition results and stores the in-vehicle confidence in [ActivityTracker].
 */
class ActivityReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // Broadcasts that carry no recognition result are ignored.
    if (!ActivityRecognitionResult.hasResult(intent)) {
      return
    }
    val result: ActivityRecognitionResult = ActivityRecognitionResult.extractResult(intent) ?: return

    // This receiver has no injected fields, so the singleton ActivityTracker is looked up on every
    // broadcast.
    val state: ActivityTracker =
        ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent)
            .notifierProvider.get() as ActivityTracker
    if (!state.running) {
      return
    }
    // Stays 0 when IN_VEHICLE is absent, which overwrites any earlier confidence.
    var vehicleConfidence: Int = 0
    for (activity in result.probableActivities) {
      if (activity.type == DetectedActivity.IN_VEHICLE) {
        vehicleConfidence = activity.confidence
        break
      }
    }
    state.vehicleConfidence = vehicleConfidence
    state.updatedAt = SystemClock.elapsedRealtime()
    // Confidence runs 0–100. Only values of 50 and above are logged.
    if (state.vehicleConfidence >= 50) {
      Timber.tag("Activity").i("In vehicle: %d%%", state.vehicleConfidence)
    }
  }

  /**
   * Entry point through which the receiver reaches the singleton component.
   */
  @EntryPoint
  @InstallIn(SingletonComponent::class)
  interface ActivityReceiverEntryPoint {
    fun activityState(): ActivityTracker
  }
}
