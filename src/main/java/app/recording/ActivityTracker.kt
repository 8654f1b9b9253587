package app.recording

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import net.quavilin.your_territory.core.recording.ActivityReceiver

/**
 * Activity-recognition state shared by the recorder and [ActivityReceiver]: whether updates run,
 * the last IN_VEHICLE confidence (0–100) and when it arrived (elapsed realtime).
 */
class ActivityTracker(val context: Context) {
    @Volatile var running = false
    @Volatile var vehicleConfidence = 0
    @Volatile var updatedAt = 0L

    /** The broadcast that activity updates are delivered through; mutable so the system can add the result. */
    val pendingIntent: Lazy<PendingIntent> = lazy {
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, ActivityReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }
}
