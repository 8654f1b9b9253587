package app.recording

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import app.walk.UploadManager
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import geo.GeoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import storage.WalkPointEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.WalkDao
import timber.log.Timber
import tracking.PauseReason
import tracking.UploadSpan

// Координирует сенсоры, буфер маршрута и восстановление записи; публикует состояние записи.
class TrackingSession(
    val context: Context,
    val store: WalkDao,
    private val location: LocationTracker,
    val stepCounter: StepCounter,
    val motion: ActivityTracker,
    val haptics: Haptics,
    val journal: WalkJournal,
    val uploader: UploadManager,
) {
    var walkId: String? = null
    var startedAt: Long = 0
    var finishedAt: Long? = null
    val track = RouteBuffer()
    var gpsAccuracy: Double? = null  // точность последнего спутникового фикса
    private var jobs: List<Job> = emptyList()

    /**
     * SupervisorJob keeps one failed child from cancelling the others. Main.immediate runs on the
     * main thread without redispatching when already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // Последовательный диспетчер для задач, запускаемых через launch().
    private val ioDispatcher = Dispatchers.IO.limitedParallelism(1)

    private val _state = MutableStateFlow<RecordingSnapshot?>(null)
    val state: StateFlow<RecordingSnapshot?> = _state.asStateFlow()

    /**
     * Only updateSnapshot sets a snapshot, and it returns early while walkId is null, so
     * recording reads as active only once a walk id exists.
     */
    fun isRecording(): Boolean = _state.value != null

    fun startTracking(baselineSteps: Int?) {
        location.onFix = LocationCallback(this)
        val tracker = location
        tracker.onStale = { updateSnapshot() }
        // The requesting flag stops a second registration when startTracking runs again, for
        // example from restoreSession.
        if (!tracker.requesting &&
            ContextCompat.checkSelfPermission(tracker.context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            tracker.requesting = true
            // Zero means "no GPS fix yet", so dispatchLocations does not drop non-GPS fixes until
            // a new GPS fix arrives.
            tracker.lastGpsTime = 0L
            if (tracker.gpsEnabled.value) {
                val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
                    .setMinUpdateIntervalMillis(500L)
                    .build()
                tracker.client.requestLocationUpdates(request, tracker.gmsListener, Looper.getMainLooper())
                // Both sources feed dispatchLocations, which drops non-GPS fixes while GPS is
                // fresh.
                tracker.listening = tracker.requestGpsUpdates()
                Timber.tag("GPS").i("Location updates requested")
            } else {
                // Без fused-клиента запись держится только на LocationManager.
                tracker.listening = tracker.requestGpsUpdates()
                // Clearing requesting after a failed registration lets a later startTracking try
                // again.
                if (!tracker.listening) {
                    tracker.requesting = false
                }
                Timber.tag("GPS").i("LocationManager updates requested: %s", tracker.listening)
            }
        }
        stepCounter.resetTo(baselineSteps ?: 0)
        val recognition = motion
        // Before Q, ACTIVITY_RECOGNITION is not a runtime permission, so no check is made.
        if (!recognition.running &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(recognition.context, Manifest.permission.ACTIVITY_RECOGNITION) ==
                PackageManager.PERMISSION_GRANTED)
        ) {
            recognition.running = true
            recognition.vehicleConfidence = 0
            // runCatching only catches exceptions thrown synchronously. Asynchronous failures
            // reach the failure listener.
            val result = runCatching {
                ActivityRecognition.getClient(recognition.context)
                    .requestActivityUpdates(5000L, recognition.pendingIntent.value)
                    .addOnFailureListener { e -> Timber.tag("Activity").w(e) }
            }
            if (result.exceptionOrNull() != null) {
                Timber.tag("Activity").w("Activity updates request failed")
            }
        }
        // The jobs are kept so stopTracking can cancel them.
        jobs = listOf(
            scope.launch { stepCounter.steps.collect { updateSnapshot() } },
        )
        updateSnapshot()
    }

    fun stopTracking() {
        jobs.forEach { it.cancel() }
        jobs = emptyList()
        val tracker = location
        if (tracker.requesting) {
            tracker.requesting = false
            // The fused client was registered only when gpsEnabled was true. gpsEnabled is lazy,
            // so stop sees the same value that start saw.
            if (tracker.gpsEnabled.value) {
                tracker.client.removeLocationUpdates(tracker.gmsListener)
            }
            if (tracker.listening) {
                tracker.locationManager.removeUpdates(tracker.locationListener)
                tracker.listening = false
            }
            tracker.lastGpsTime = 0L
        }
        location.onFix = null
        location.onStale = null
        stepCounter.walking = false
        if (stepCounter.hasListener) {
            stepCounter.sensorManager.unregisterListener(stepCounter.listener)
        }
        stepCounter.hasListener = false
        val recognition = motion
        if (recognition.running) {
            recognition.running = false
            recognition.vehicleConfidence = 0
            runCatching {
                ActivityRecognition.getClient(recognition.context)
                    .removeActivityUpdates(recognition.pendingIntent.value)
            }
        }
        // With walkId null, late fixes and onStale calls make updateSnapshot return early instead
        // of republishing.
        walkId = null
        finishedAt = System.currentTimeMillis()
        gpsAccuracy = null
        track.reset()
        _state.value = null
    }

    /** Sets the pause reason shown for the walk and publishes a fresh snapshot. */
    fun updateStatus(reason: PauseReason?) {
        track.pauseReason = reason
        updateSnapshot()
    }

    /** Saves an accepted point and the walk's running totals. */
    suspend fun savePoint(walkId: String, seq: Int, point: UploadSpan, area: Double, distance: Double, steps: Int) {
        store.upsertPoints(listOf(WalkPointEntity(walkId, seq, point.timeMillis, point.lat, point.lng, point.accuracy, point.speed)))
        store.updateStats(walkId, area, distance, steps)
    }

    fun updateSnapshot() {
        val id = walkId ?: return
        val points = track.points.toList()
        val distFromStart = points.takeIf { it.isNotEmpty() }?.let {
            GeoUtils.distanceMeters(it.first().toLatLng(), it.last().toLatLng())
        }
        _state.value = RecordingSnapshot(
            walkId = id,
            startedAt = startedAt,
            points = points,
            areaSquareMeters = track.area,
            distanceMeters = track.distance,
            steps = stepCounter.steps.value,
            pauseReason = track.pauseReason,
            canCloseNow = points.size >= 8 && distFromStart != null && distFromStart <= 50.0,
            meetsMinimumArea = track.area >= 100.0,
            distanceToStart = distFromStart,
            gpsAccuracy = gpsAccuracy,
        )
    }

    // Восстанавливает активную запись из БД.
    // Возвращает true, если запись восстановлена (или уже активна), false если активной записи нет.
    suspend fun restoreSession(): Boolean {
        // Repeated after the IO reads below, because startTracking can set walkId while this
        // function is suspended.
        if (walkId != null) return true  // уже активна

        // Поищем активную запись в БД
        val saved = withContext(Dispatchers.IO) { store.findActiveWalk() } ?: return false  // нет активной
        val points = withContext(Dispatchers.IO) { store.samplesFor(saved.id) }

        // Запись могла начаться, пока шло чтение из БД
        if (walkId != null) return true

        // Восстановить состояние из БД
        walkId = saved.id
        // walkId must be set before startTracking, whose final updateSnapshot would otherwise
        // return early.
        startedAt = saved.capturedAt
        finishedAt = null
        // Cleared so no accuracy from before the restore is shown until a satellite fix arrives.
        gpsAccuracy = null

        // Восстановить маршрут и метрики
        val restored = points.map { UploadSpan(it.lat, it.lng, it.timeMillis, it.accuracy, it.speed) }
        track.reset()
        track.points.addAll(restored)
        // Distance is the sum of consecutive segments. For example, segments of 10.0 and 15.0 give
        // 25.0.
        var distance = 0.0
        if (track.points.size >= 2) {
            for (i in 1 until track.points.size) {
                distance += GeoUtils.distanceMeters(track.points[i - 1].toLatLng(), track.points[i].toLatLng())
            }
        }
        track.distance = distance
        track.area = GeoUtils.area(track.points)

        haptics.lastPauseVibration.clear()

        // Перезапустить сбор данных
        startTracking(saved.stepsCount)

        // Логирование успешного восстановления
        Timber.tag("Recording").i("Restored %d points", points.size)
        journal.log("=== Запись восстановлена: ${points.size} точек")

        return true
    }

    /**
     * limitedParallelism(1) lets at most one block execute at a time. A suspended block lets the
     * next one run.
     */
    fun launch(block: suspend () -> Unit) {
        scope.launch(ioDispatcher) { block() }
    }
}
