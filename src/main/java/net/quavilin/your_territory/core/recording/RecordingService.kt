/*
 * Foreground service that keeps a recording alive. It injects the TrackingSession, posts an
 * ongoing notification under id 40, holds a partial wake lock and runs RecordingTask coroutines on
 * a main-thread scope. Notification text comes from buildSummary, which turns a RecordingSnapshot
 * into a Card, and updateNotification reposts only when that Card changes. onSnapshot and
 * onFinishFailed react to snapshot updates and to a failed restore, and both can lead to
 * stopRecording, which the stopped flag lets run only once. onStartCommand handles the renotify
 * and ensure-type actions, and when no recording is active it either launches a third task or
 * stops.
 */
package net.quavilin.your_territory.core.recording

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.LocationManager
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import area.AreaFormat
import app.di.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.callbacks.ServiceComponent
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import labels.PauseLabels
import app.localization.Localizer
import measure.Measures
import net.quavilin.your_territory.MainActivity
import net.quavilin.your_territory.R
import tracking.PauseReason
import app.recording.RecordingSnapshot
import app.recording.RecordingTask
import app.recording.Card
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber
import app.recording.TrackingSession

/**
 * Foreground service that keeps a recording running and shows its progress in an ongoing notification.
 */
class RecordingService : Service(), GeneratedComponentManager<Any> {
  /**
   * Set when the service was created while no recording was active; cleared when a start is refused.
   */
  var isEnsuring: Boolean = false

  /**
   * Foreground service type the service was last started with.
   */
  var foregroundType: Int = 0

  @Volatile
  var componentManager: ServiceComponentManager? = null

  lateinit var recorder: TrackingSession

  var wakeLock: PowerManager.WakeLock? = null

  /**
   * This is the last Card posted. updateNotification compares against it to skip identical
   * reposts, and RENOTIFY clears it to force the next repost.
   */
  var summary: Card? = null

  /**
   * Once true, updateNotification and stopRecording return at once; stopRecording and onDestroy
   * are what set it.
   */
  var stopped: Boolean = false

  val componentLock: Any = Any()

  var injected: Boolean = false

  /**
   * SupervisorJob keeps one failing RecordingTask from cancelling the others, Main.immediate runs
   * them on the main thread, and onDestroy cancels the whole scope.
   */
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onCreate() {
    // This has to come first: it fills recorder, which the next line reads, and it also runs the
    // base Service onCreate.
    injectService()
    // This is true when no walk is active at creation. While it holds, onSnapshot ignores null
    // snapshots, until onStartCommand with a non-null intent clears it.
    isEnsuring = !recorder.isRecording()
    val manager: NotificationManager =
        this.getSystemService("notification") as NotificationManager
    val channel: NotificationChannel =
        NotificationChannel("recording", Localizer.getString2("notif_channel_recording"), 2)
    channel.setShowBadge(false)
    manager.createNotificationChannel(channel)
    val snapshot: RecordingSnapshot? = recorder.state.value
    // The service enters the foreground at once, using the generic title when there is no snapshot
    // yet.
    startForegroundCompat(buildNotification(if (snapshot != null) buildSummary(snapshot) else null))
    if (wakeLock == null) {
      val pm: PowerManager = this.getSystemService("power") as PowerManager
      val lock: PowerManager.WakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "territory:recording")
      // The partial wake lock keeps the CPU running with the screen off; onDestroy releases it if
      // it is held.
      lock.acquire()
      wakeLock = lock
    }
    val scopeField: CoroutineScope = this.scope
    // Both tasks are children of scope, so scope.cancel in onDestroy stops them; what each index
    // does is decided inside RecordingTask.
    scopeField.launch { RecordingTask(0, this@RecordingService).run() }
    scopeField.launch { RecordingTask(1, this@RecordingService).run() }
  }

  override fun onStartCommand(intent: Intent?, flags: Int,
      startId: Int): Int {
    when (intent?.action) {
      "net.quavilin.your_territory.recording.RENOTIFY" -> {
        // Clearing the cached Card makes updateNotification repost even unchanged content. This
        // action is the notification's delete intent, so a dismissed notification is posted again.
        summary = null
        recorder.state.value?.let(this::updateNotification)
      }
      "net.quavilin.your_territory.recording.ENSURE_TYPE" -> {
        // This only acts while foregroundType lacks the bit that the log line below reports as the
        // location type. startForegroundCompat then rechecks the permission and the location
        // setting.
        if ((foregroundType and 8) == 0) {
          recorder.state.value?.let { inside ->
            startForegroundCompat(buildNotification(buildSummary(inside)))
            Timber.tag("Service").i("Foreground type has location: %s", (foregroundType and 8) != 0)
          }
        }
      }
    }
    // With no active recording, a null intent launches RecordingTask 2 and leaves isEnsuring as it
    // is, while any other intent clears isEnsuring and stops the service.
    if (!recorder.isRecording()) {
      if (intent == null) {
        scope.launch { RecordingTask(2, this@RecordingService).run() }
        return 1
      }
      isEnsuring = false
      stopRecording()
    }
    return 1
  }

  override fun onDestroy() {
    // This is set first so that any later updateNotification or stopRecording call returns early.
    stopped = true
    scope.cancel()
    stopForeground(1)
    val manager: NotificationManager = this.getSystemService("notification") as NotificationManager
    manager.cancel(40)
    // Releasing only a held lock avoids the exception that release throws on a lock that is not
    // held.
    wakeLock?.takeIf(PowerManager.WakeLock::isHeld)?.release()
    wakeLock = null
    super.onDestroy()
  }

  fun injectService() {
    if (!injected) {
      injected = true
      // The injected flag makes this lookup happen once per service instance.
      recorder = (generatedComponent() as ServiceComponent)
          .singletonComponent.trackerProvider.get() as TrackingSession
    }
    super.onCreate()
  }

  override fun generatedComponent(): Any {
    if (componentManager == null) {
      // Same double-checked locking as in the messaging service; the volatile componentManager
      // makes the unlocked check reliable.
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = ServiceComponentManager(this)
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  /**
   * A null snapshot means the walk ended, which stops the service unless a restore is still
   * running; any other snapshot refreshes the notification.
   */
  fun onSnapshot(snapshot: RecordingSnapshot?) {
    if (snapshot == null) {
      if (!isEnsuring) stopRecording()
    } else {
      updateNotification(snapshot)
    }
  }

  /** No walk could be restored after a restart, so there is nothing to keep running for. */
  fun onFinishFailed() {
    stopRecording()
  }

  /**
   * Re-posts the notification when the summary built from [snapshot] differs from the one shown.
   */
  fun updateNotification(snapshot: RecordingSnapshot) {
    if (stopped) {
      return
    }
    val nextSummary: Card = buildSummary(snapshot)
    // When the new Card equals the last one posted, according to Card's equals, no repost is made.
    if (nextSummary == summary) {
      return
    }
    summary = nextSummary
    val nm: NotificationManager =
        this.getSystemService("notification") as NotificationManager
    nm.notify(40, buildNotification(nextSummary))
  }

  /**
   * Removes the notification and stops the service; does nothing once stopped.
   */
  fun stopRecording() {
    if (stopped) {
      return
    }
    stopped = true
    // Leaving the foreground and cancelling notification 40 before stopSelf leaves no ongoing
    // notification behind.
    stopForeground(1)
    val nm: NotificationManager =
        this.getSystemService("notification") as NotificationManager
    nm.cancel(40)
    stopSelf()
  }

  /**
   * Starts in the foreground with the location type added when fine location is granted and enabled, falling back
   * to the health type alone if that start fails.
   */
  fun startForegroundCompat(notification: Notification) {
    val type: Int =
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 &&
            LocationManagerCompat.isLocationEnabled(this.getSystemService("location") as LocationManager))
          // Example: with fine location granted but location turned off, the type is health alone.
          ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH or ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        else ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH
    try {
      ServiceCompat.startForeground(this, 40, notification, type)
      // The type is stored only after a successful start, so ENSURE_TYPE sees the type actually in
      // effect.
      foregroundType = type
    }
    catch (e: Exception) {
      Timber.tag("Service").w(e, "startForeground with type %d failed", type)
      // If this fallback start also throws, the exception leaves the method and foregroundType
      // keeps its previous value.
      ServiceCompat.startForeground(this, 40, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH)
      foregroundType = ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH
    }
  }

  fun buildNotification(summary: Card?): Notification {
    val activityFlags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    // Request code 0 with FLAG_UPDATE_CURRENT means every build reuses and refreshes the same
    // activity pending intent.
    val contentIntent: PendingIntent =
        PendingIntent.getActivity(this, 0, Intent(this, MainActivity::class.java).addFlags(536870912),
        activityFlags)
    val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, "recording")
    builder.setSmallIcon(R.drawable.ic_notification)
    builder.setSubText(Localizer.getString2("live_recording_short"))
    builder.setContentIntent(contentIntent)
    builder.setOngoing(true)
    builder.setOnlyAlertOnce(true)
    builder.setSilent(true)
    builder.setShowWhen(false)
    builder.setCategory("workout")
    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
    builder.extras.putBoolean("android.requestPromotedOngoing", true)
    // Dismissing the notification sends RENOTIFY back to this service, which posts it again.
    val renotifyPending: PendingIntent =
        PendingIntent.getService(this, 1, Intent(this, RecordingService::class.java).setAction("net.quavilin.your_territory.recording.RENOTIFY"),
        PendingIntent.FLAG_IMMUTABLE)
    builder.setDeleteIntent(renotifyPending)
    // Without a summary, only the generic title is set, with no text, style, color or short timer
    // text.
    if (summary == null) {
      builder.setContentTitle(Localizer.getString2("live_recording"))
      return builder.build()
    }
    builder.setContentTitle(summary.title)
    builder.setContentText(summary.metrics)
    val style: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
    style.bigText("${summary.metrics}\n${summary.details}")
    builder.setStyle(style)
    // The color follows summary.meetsMinimum, which comes from snapshot.meetsMinimumArea.
    val color: Int = if (summary.meetsMinimum) 0xFF34C759.toInt() else 0xFFFF3B30.toInt()
    builder.setColor(color)
    // The short critical text carries only the elapsed timer.
    builder.extras.putString("android.shortCriticalText", summary.timer)
    return builder.build()
  }

  companion object {
    const val FLAGS_NONE: Int = 0

    fun buildSummary(snapshot: RecordingSnapshot): Card {
      // Elapsed time is floored at zero, so a startedAt in the future shows 0:00. Example: 3,725 s
      // is 1 h, 2 min and 5 s, shown as 1:02:05, while 65 s shows 1:05 with no hour field.
      val elapsedSeconds: Long = maxOf(0L, (System.currentTimeMillis() - snapshot.startedAt) / 1000)
      val timeText: String = run {
            val hours: Long = elapsedSeconds / 3600
            val minutes: Long = elapsedSeconds % 3600 / 60
            val seconds: String = (elapsedSeconds % 60).toString().padStart(2, '0')
            if (hours > 0) "$hours:${minutes.toString().padStart(2, '0')}:$seconds" else "$minutes:$seconds"
          }

      val coveredText: String = AreaFormat.format(snapshot.areaSquareMeters)
      val distText: String = Measures.distance(snapshot.distanceMeters)
      val steps: Long = snapshot.steps.toLong()
      val stepsText: String =
          String.format(Locale.US, "%,d", steps).replace(',', '\u202f')
      val parts: List<String> =
          listOf(timeText, coveredText, distText, "$stepsText ${Localizer.getPlural("steps", steps)}")
      // Time, area, distance and steps are joined with spaced middle dots.
      val compactHeadline: String = parts.joinToString(" \u00b7 ")
      // An accuracy of zero or below counts as no fix and shows the searching text.
      val acc: Double? = snapshot.gpsAccuracy?.takeIf { it > 0.0 }
      val gpsText: String =
          if (acc != null) Localizer.format2("hud_gps_accuracy", Measures.accuracy(acc))
          else Localizer.getString2("map_gps_searching")
      val pause: PauseReason? = snapshot.pauseReason
      // Status precedence is paused first, then the area still missing below 100, then can-close,
      // then distance to start, and otherwise keep walking.
      val headline: String = run statusLine@ {
            if (pause != null) return@statusLine Localizer.getString2("hud_recording_paused")
            if (!snapshot.meetsMinimumArea) {
              var needM2: Double = 100.0 - snapshot.areaSquareMeters
              // Clamping keeps the shown amount at 0 instead of negative when the area already
              // passes 100.
              if (needM2 < 0.0) needM2 = 0.0
              val unit: String = Localizer.getString2("unit_m2")
              // Rounds half away from zero.
              val rounded: Long = (Math.floor(Math.abs(needM2) + 0.5) * Math.signum(needM2)).toLong()
              return@statusLine Localizer.format2("live_need_more", "$rounded $unit")
            }
            if (snapshot.canCloseNow) return@statusLine Localizer.getString2("live_can_close")
            val toStart: Double? = snapshot.distanceToStart
            return@statusLine if (toStart != null) Localizer.format2("live_to_start", Measures.distance(toStart))
                else Localizer.getString2("live_keep_walking")
          }
      // While paused, the pause description replaces the GPS line in the expanded text.
      val details: String = if (pause != null) PauseLabels.describe(pause) else gpsText

      return Card(headline, compactHeadline, details, timeText,
          snapshot.meetsMinimumArea)
    }
  }
}
