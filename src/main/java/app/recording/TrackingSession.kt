package app.recording

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import app.walk.UploadManager
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import geo.distanceBetween
import geo.maxSpeedOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.WalkDao
import timber.log.Timber
import tracking.UploadSpan

// Координирует сенсоры, буфер маршрута и восстановление записи; публикует состояние записи.
class TrackingSession(
    private val context: Context,
    private val store: WalkDao,
    private val location: LocationTracker,
    private val steps: StepCounter,
    private val activity: ActivityTracker,
    private val haptics: Haptics,
    private val journal: WalkJournal,
    private val uploader: UploadManager,
) {
    var sessionId: String? = null
    var startTime: Long = 0
    val route = RouteBuffer()
    var cachedSpeed: Double? = null  // последняя известная скорость
    private var jobs: List<Job> = emptyList()

    /**
     * SupervisorJob keeps one failed child from cancelling the others. Main.immediate runs on the
     * main thread without redispatching when already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // Последовательный диспетчер для задач, запускаемых через launch().
    private val ioDispatcher = Dispatchers.IO.limitedParallelism(1)

    private val _state = MutableStateFlow<WalkSnapshot?>(null)
    val stateFlow: StateFlow<WalkSnapshot?> = _state.asStateFlow()

    /**
     * Only publishState sets a snapshot, and it returns early while sessionId is null, so
     * recording reads as active only once a session id exists.
     */
    val isRecording: Boolean get() = _state.value != null

    fun startTracking(baselineSteps: Int?) {
        location.onFix = ::onFix
        val tracker = location
        tracker.onStale = { publishState() }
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
        steps.reset(baselineSteps ?: 0)
        val recognition = activity
        // Before Q, ACTIVITY_RECOGNITION is not a runtime permission, so no check is made.
        if (!recognition.running &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(recognition.context, Manifest.permission.ACTIVITY_RECOGNITION) ==
                PackageManager.PERMISSION_GRANTED)
        ) {
            recognition.running = true
            recognition.lastActivityType = 0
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
            scope.launch { steps.action() },
            scope.launch { store.startSteps() },
        )
        publishState()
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
        steps.active = false
        if (steps.registered) {
            steps.sensorManager.unregisterListener(steps.sensorListener)
        }
        steps.registered = false
        val recognition = activity
        if (recognition.running) {
            recognition.running = false
            recognition.lastActivityType = 0
            runCatching {
                ActivityRecognition.getClient(recognition.context)
                    .removeActivityUpdates(recognition.pendingIntent.value)
            }
        }
        // With sessionId null, late fixes and onStale calls make publishState return early instead
        // of republishing.
        sessionId = null
        route.reset()
        _state.value = null
    }

    private fun onFix(fix: Location, fromGps: Boolean) {
        if (fromGps && fix.hasSpeed()) {
            cachedSpeed = fix.speed.toDouble()
        }
        publishState()
    }

    fun publishState() {
        val id = sessionId ?: return
        _state.value = WalkSnapshot(
            sessionId = id,
            startedAt = startTime,
            points = route.points.toList(),
            maxSpeed = route.maxSpeed,
            distance = route.totalDistance,
            displayMode = steps.counter.count.value,
            lastPoint = route.lastPoint,
            isStationary = route.points.size >= 8 && route.points.isNotEmpty() &&
                distanceBetween(route.points.first().latLng(), route.points.last().latLng()) <= 50.0,
            hasRoadTrip = route.maxSpeed >= 100.0,
            distFromStart = route.points.takeIf { it.isNotEmpty() }?.let {
                distanceBetween(it.first().latLng(), it.last().latLng())
            },
            currentSpeed = cachedSpeed,
        )
    }

    // Восстанавливает активную запись из БД.
    // Возвращает true, если запись восстановлена (или уже активна), false если активной записи нет.
    suspend fun restoreSession(): Boolean {
        // Repeated after the IO reads below, because startTracking can set sessionId while this
        // function is suspended.
        if (sessionId != null) return true  // уже активна

        // Поищем активную запись в БД
        val saved = withContext(Dispatchers.IO) { store.findActiveWalk() } ?: return false  // нет активной
        val points = withContext(Dispatchers.IO) { store.restoreSnapshot(saved.id) }

        // Запись могла начаться, пока шло чтение из БД
        if (sessionId != null) return true

        // Восстановить состояние из БД
        sessionId = saved.id
        // sessionId must be set before startTracking, whose final publishState would otherwise
        // return early.
        startTime = saved.capturedAt
        // Cleared so no speed from before the restore is shown until a GPS fix carries speed.
        cachedSpeed = null

        // Восстановить маршрут и метрики
        val restored = points.map { UploadSpan(it.lat, it.lng, it.timeMillis, it.accuracy, it.speed) }
        route.reset()
        route.points.addAll(restored)
        // Distance is the sum of consecutive segments. For example, segments of 10.0 and 15.0 give
        // 25.0.
        var distance = 0.0
        if (route.points.size >= 2) {
            for (i in 1 until route.points.size) {
                distance += distanceBetween(route.points[i - 1].latLng(), route.points[i].latLng())
            }
        }
        route.totalDistance = distance
        route.maxSpeed = maxSpeedOf(route.points)

        haptics.pendingPatterns.clear()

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
