package net.quavilin.your_territory.core.recording

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import net.quavilin.your_territory.App
import tracking.ActivityState

/**
 * Receives activity-recognition results and stores the in-vehicle confidence in [ActivityState].
 */
class ActivityReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // Broadcasts that carry no recognition result are ignored.
    if (!ActivityRecognitionResult.hasResult(intent)) {
      return
    }
    val result: ActivityRecognitionResult = ActivityRecognitionResult.extractResult(intent) ?: return

    // This receiver has no injected fields, so the singleton ActivityState is looked up on every
    // broadcast.
    val state: ActivityState =
        (context.applicationContext as App).component
            .notifierProvider.get() as ActivityState
    if (!state.enabled) {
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
      yg.a_2.a.i("Activity")
      x7.l.g(state.vehicleConfidence)
    }
  }

  /**
   * Entry point through which the receiver reaches the singleton component.
   */
  @EntryPoint
  @InstallIn(SingletonComponent::class)
  interface ActivityReceiverEntryPoint
}
