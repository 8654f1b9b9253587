package app.lanmera

import app.analytics.FirebaseHolder
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.GameApiClient
import app.network.NetworkException
import app.network.dto.CellInfoResponse
import app.recording.AreaTooSmall
import app.recording.Completed
import app.recording.EndTooFarFromStart
import app.recording.NoActiveWalk
import app.recording.RouteTooShort
import app.recording.TrackingSession
import app.recording.WalkResult
import app.walk.AppRepository
import app.walk.UploadManager
import geo.GeoUtils
import geo.LatLng
import geo.Polyline
import kotlin.math.roundToLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import location.LocationFetcher
import timber.log.Timber
import net.quavilin.your_territory.core.recording.RecordingService
import app.permission.PermissionHelper
import app.settings.PreferenceStore
import storage.WalkEntity
import storage.WalkPointEntity
import tasks.SaveWalkTask
import tracking.UploadSpan

/**
 * Map screen state: the selected game's zones and the live walk recording.
 */
class WalkViewModel(
    val repository: AppRepository,
    val backend: GameApiClient,
    @JvmField val settings: PreferenceStore,
    val locationClient: LocationFetcher,
    @JvmField val recorder: TrackingSession,
    val permissions: PermissionHelper,
    val uploader: UploadManager,
) : ViewModel() {

    /**
     * Load job for the selected game's zones, cancelled by each new selection.
     */
    var activeJob: Job? = null
    var pendingJob: Job? = null
    var isProcessing = false

    /** The pending cell-info request, replaced by each tap. */
    var tapJob: Job? = null

    val recorderState = recorder.state
    val user = repository.user
    val gamesStatus = repository.gamesLoaded
    val games = repository.games
    val selectedGameId = settings.mapGameId

    /** Location fixes for the map while no walk records (WalkStartTask kind 0). */
    @JvmField val locationUpdates = Channel<Location>(Channel.CONFLATED)
    /** Each element asks the map to zoom back to where it was before a zoom to bounds. */
    @JvmField val resetSignal = Channel<Unit?>(Channel.CONFLATED)
    /** True while the map follows the location; a pan or pinch clears it. */
    val isIdle = MutableStateFlow(true)
    /** The answer to the map's yes/no question; the first answer stays. */
    @JvmField val userChoice = MutableStateFlow<Boolean?>(null)
    val cellInfoState = MutableStateFlow<CellInfoResponse?>(null)
    val cellInfo = cellInfoState.asStateFlow()

    // ── Game picker + zones ──
    val zonesState = MutableStateFlow<GameZones?>(null)
    val zones = zonesState.asStateFlow()
    val territories = zonesState
    val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()
    val finishingState = MutableStateFlow(false)
    val finishing = finishingState.asStateFlow()
    val recordingEnabledState = MutableStateFlow(true)
    val recordingEnabled = recordingEnabledState.asStateFlow()
    val resultState = MutableStateFlow<UiMessage?>(null)
    val result = resultState.asStateFlow()
    val errorState = MutableStateFlow<String?>(null)
    val error = errorState.asStateFlow()
    val uploadingState = MutableStateFlow(false)
    val uploading = uploadingState.asStateFlow()

    /**
     * Three collectors that live as long as the ViewModel: games with the selection, later
     * selection changes, and upload events.
     */
    init {
        viewModelScope.launch { WalkStartTask(this@WalkViewModel, 1).run() }
        viewModelScope.launch { WalkStartTask(this@WalkViewModel, 2).run() }
        viewModelScope.launch { WalkStartTask(this@WalkViewModel, 3).run() }
    }

    fun followMe() {
        isIdle.value = true
    }

    fun onUserGesture() {
        isIdle.value = false
    }

    /**
     * A tap on the map asks for the cell under it in the selected game; taps outside a game are
     * ignored and a new tap cancels the previous request.
     */
    fun onMapTap(point: LatLng) {
        val gameId = selectedGameId.value ?: return
        tapJob?.cancel()
        tapJob = viewModelScope.launch {
            try {
                cellInfoState.value = backend.fetchCellInfo(point.lat, point.lng, gameId)
            } catch (e: NetworkException) {
                Timber.tag("MapScreen").w(e.message)
            }
        }
    }

    fun dismissCellInfo() {
        cellInfoState.value = null
    }

    /** The start button: asks for the core permissions, then starts recording (WalkStartTask kind 4). */
    fun startWalk() {
        if (isProcessing) return
        isProcessing = true
        viewModelScope.launch { WalkStartTask(this@WalkViewModel, 4).run() }
    }

    /**
     * Ends the current walk. With [closeLoop] the route is treated as a loop
     * back to its start. A [Completed] result is handed to the recorder for saving.
     */
    fun finishWalk(closeLoop: Boolean): WalkResult {
        val recorder = this.recorder
        val track = recorder.track
        val walkId = recorder.walkId
        // Also returned unchanged when there are too few points: under 8 for a loop, under 4
        // otherwise.
        var result: WalkResult = NoActiveWalk
        if (walkId == null) {
            return result
        }
        if (closeLoop) {
            // A loop needs at least 8 points and must end within 50 m of its start.
            val points = track.points
            if (points.size >= 8) {
                val first = points.first()
                val last = points.last()
                val gap = GeoUtils.distanceMeters(first.toLatLng(), last.toLatLng())
                if (gap > 50.0) {
                    result = EndTooFarFromStart(gap)
                } else {
                    val ring = ArrayList(points)
                    // Ends within 1 m already meet, so no closing point is added; a 30 m gap gets
                    // a copy of the first point stamped with the last time.
                    if (gap > 1.0) {
                        ring.add(UploadSpan(first.lat, first.lng, last.timeMillis, first.accuracy, first.speed))
                    }
                    val simplified = GeoUtils.simplify(ring)
                    // Simplification can leave fewer than 3 vertices; the full ring is used then
                    // so an area can still be computed.
                    val polygon = if (simplified.size < 3) ring else simplified
                    val area = GeoUtils.area(polygon)
                    // Loops enclosing under 100 m² are rejected.
                    result = if (area < 100.0) {
                        AreaTooSmall(area)
                    } else {
                        Completed(polygon, area, track.distance, true)
                    }
                }
            }
        } else {
            val points = track.points
            if (points.size >= 4) {
                val distance = track.distance
                // Open routes are judged by travelled distance only, e.g. 95 m is rejected; their
                // area is not checked.
                if (distance < 100.0) {
                    result = RouteTooShort(distance)
                } else {
                    // Close the route with a copy of the start point stamped at the end time.
                    val ring = ArrayList(points)
                    val first = points.first()
                    val lastTimestamp = points.last().timeMillis
                    ring.add(UploadSpan(first.lat, first.lng, lastTimestamp, first.accuracy, first.speed))
                    val simplified = GeoUtils.simplify(ring)
                    val polygon = if (simplified.size < 3) ring else simplified
                    result = Completed(polygon, GeoUtils.area(polygon), track.distance, false)
                }
            }
        }
        // Only a completed walk stops recording and is saved; a rejection leaves the walk running
        // so it can continue.
        if (result !is Completed) {
            return result
        }
        val points = track.points
        val area = result.area
        val closed = result.closed
        val routePoints = result.points
        val steps = recorder.stepCounter.steps.value
        // Start and end times come from the recorded track, not from the simplified polygon.
        val endedAt = points.last().timeMillis
        val startedAt = points.first().timeMillis
        val polyline = Polyline.encode(routePoints.map { it.toLatLng() }.toList())
        val walk = WalkEntity(
            id = walkId,
            capturedAt = endedAt,
            firstPointAt = startedAt,
            areaSquareMeters = result.area,
            distanceMeters = result.distance,
            stepsCount = steps,
            isClosed = result.closed,
            status = "pending",
        )
        // The index preserves the point order within the walk.
        val pointEntities = routePoints.mapIndexed { index, point ->
            WalkPointEntity(walkId, index, point.timeMillis, point.lat, point.lng, point.accuracy, point.speed)
        }
        val distance = result.distance
        // Wall-clock time since recording began, e.g. 125,400 ms rounds to 125 s.
        val durationSec = ((System.currentTimeMillis() - recorder.startedAt) / 1000.0).roundToLong()
        val rejectedPoints = track.rejectedPoints
        val bundle = Bundle()
        // Every analytics value is a long; the closed flag becomes 1 or 0.
        bundle.putLong("is_closed", if (closed) 1L else 0L)
        bundle.putLong("area_m2", area.roundToLong())
        bundle.putLong("distance_m", distance.roundToLong())
        bundle.putLong("steps", steps.toLong())
        bundle.putLong("duration_sec", durationSec)
        bundle.putLong("rejected_points", rejectedPoints.toLong())
        FirebaseHolder.analytics?.logEvent("walk_finished", bundle)
        Timber.tag("Analytics").d("walk_finished %s", bundle)
        recorder.stopTracking()
        recorder.launch(SaveWalkTask(recorder, walkId, pointEntities, walk))
        val context = recorder.context
        context.stopService(Intent(context, RecordingService::class.java))
        Timber.tag("Recording").i("walk finished, closed=%s, area=%.0f m²", closed, area)
        return result
    }

    fun selectGame(gameId: String?) {
        // Cancelling the previous load keeps a slow earlier response from replacing the new game's
        // zones.
        activeJob?.cancel()

        // A null gameId clears the zones.
        if (gameId == null) {
            zonesState.value = null
            loadingState.value = false
            return
        }

        // Clear the previous game's zones before loading the new one, but only
        // when switching games — a re-select of the same id keeps the current
        // zones visible until the fresh load lands.
        if (zonesState.value?.gameId != gameId) {
            zonesState.value = null
        }
        loadingState.value = true
        activeJob = viewModelScope.launch {
            val game = repository.findArea(gameId)
            // A failed request is logged under the MapScreen tag and leaves the zones as they were.
            val response = try {
                if (game != null) backend.fetchGameTerritories(gameId) else null
            } catch (e: NetworkException) {
                Timber.tag("MapScreen").w(e.message)
                null
            }
            // Cleared even when the game is unknown or the fetch returns null; the zones then stay
            // as they were.
            loadingState.value = false
            if (response != null) {
                zonesState.value = GameZones(gameId, response)
            }
        }
    }
}
