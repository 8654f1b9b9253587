/*
 * Keeps the walks stored in the DAO uploaded to the game backend and records each outcome on the
 * walk. startUploads repairs the queue first: walks left as "uploading" become "failed", and walks
 * captured over seven days ago become "rejected". After that it bumps wake. watchQueue combines
 * the DAO's walk list with wake and runs performUpload under uploadLock for each pending or failed
 * walk. performUpload marks the walk "uploading", sends it, maps the response or exception to a
 * final status and reason, and writes that back. watchQueue and watchNetwork suspend while
 * collecting, so a caller must launch them; refresh, setInForeground and pushNow only trigger
 * attempts.
 */
package app.walk

import android.os.Bundle
import app.analytics.FirebaseHolder
import app.auth.SelectionState
import app.geo.ByteParcelDecoder
import app.geo.PathEncoder
import app.localization.Localizer
import app.network.ApiException
import app.network.ConnectivityMonitor
import app.network.DecodeException
import app.network.GameApiClient
import app.network.HttpException
import app.network.JsonConfig
import app.network.NotAuthorizedException
import app.network.WrappedNetworkException
import tracking.UploadSpan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import storage.WalkDao
import storage.WalkEntity
import timber.log.Timber

class UploadManager(
    private val store: WalkDao,
    private val backend: GameApiClient,
    private val authState: SelectionState,
    private val appRepository: AppRepository,
    private val network: ConnectivityMonitor,
) {
    /**
     * The SupervisorJob keeps one failing child from cancelling the others; startUploads and the
     * post-upload refresh run here.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Held by watchQueue and pushNow around each single walk, so two uploads never run at once
     * through these paths.
     */
    private val uploadLock = Mutex()
    // Bumped to make watchQueue look at the queue again.
    private val wake = MutableStateFlow(0L)
    @Volatile
    private var inForeground = false
    /**
     * The eight-slot buffer lets tryEmit succeed without suspending while subscribers lag; once it
     * is full, tryEmit drops the event, and with no subscriber the event is discarded.
     */
    private val _events = MutableSharedFlow<TrackUploaded>(extraBufferCapacity = 8)
    val events: SharedFlow<TrackUploaded> = _events.asSharedFlow()

    fun startUploads() {
        // Order matters: interrupted walks are turned into "failed" first, so rejectStaleUploads,
        // which skips only "uploading", can then reject them too. For example, a walk stuck
        // uploading for eight days ends as "rejected".
        scope.launch {
            failInterruptedUploads()
            rejectStaleUploads()
            refresh()
        }
    }

    fun init() = startUploads()

    /** Makes [watchQueue] try every pending or failed walk whose wait is over. */
    fun refresh() {
        // A StateFlow emits only on a changed value, so incrementing guarantees that combine in
        // watchQueue fires again.
        wake.update { it + 1 }
    }

    fun setInForeground(foreground: Boolean) {
        inForeground = foreground
        if (foreground) refresh()
    }

    /** Uploads the pending and failed walks whenever the queue changes or [refresh] is called. */
    suspend fun watchQueue() {
        // conflate means that if the list changes during a pass, only the newest list is handled
        // next. performUpload re-reads each walk by id, so a stale snapshot status does no harm.
        combine(store.observeWalks(), wake) { walks, _ -> walks }.conflate().collect { walks ->
            for (walk in walks) {
                if (walk.status == "pending" || walk.status == "failed") {
                    // The lock is taken per walk, not per pass, so a pushNow call can run between
                    // two walks of a pass.
                    uploadLock.withLock { performUpload(walk.id) }
                }
            }
        }
    }

    /** Retries the queue each time the device goes back online. */
    suspend fun watchNetwork() {
        network.connectivityFlow.collect { online -> if (online) refresh() }
    }

    /** Uploads one walk now, skipping its ten-second wait. */
    suspend fun pushNow(id: String) {
        // Goes through retryUpload, which clears lastAttemptAt so the ten-second check in
        // isReadyForUpload passes at once.
        uploadLock.withLock { retryUpload(id) }
    }

    private suspend fun rejectStaleUploads() {
        // Walks captured more than seven days ago are no longer accepted.
        val cutoff = System.currentTimeMillis() - 604800000
        // Every status except "uploading" qualifies, so stored walks in any other state older than
        // the cutoff are rewritten.
        val stale = store.loadAll().filter { w ->
            w.status != "uploading" && w.capturedAt < cutoff
        }
        for (walk in stale) {
            store.insertWalk(
                walk.copy(
                    status = "rejected",
                    rejectionReason = Localizer.getString2("upload_reason_stale"),
                ),
            )
        }
    }

    private suspend fun failInterruptedUploads() {
        // A walk already carrying a reason keeps it; only walks without one get the interrupted
        // text.
        val uploading = store.loadAll().filter { it.status == "uploading" }
        for (walk in uploading) {
            store.insertWalk(
                walk.copy(
                    status = "failed",
                    rejectionReason = walk.rejectionReason
                    ?: Localizer.getString2("upload_reason_interrupted"),
                ),
            )
        }
    }

    private suspend fun retryUpload(id: String) {
        // An unknown id, or a walk that is uploading, uploaded or rejected, returns without any
        // change.
        val walk = store.findById(id) ?: return
        if (walk.status != "pending" && walk.status != "failed") return
        // Clearing lastAttemptAt and the old reason makes the walk ready immediately and drops the
        // previous failure text.
        store.insertWalk(
            walk.copy(
                status = "pending",
                lastAttemptAt = null,
                rejectionReason = null,
            ),
        )
        performUpload(id)
    }

    /**
     * Only codes 12 and 13 get localized text; any other code shows the server's message, or an
     * empty string if it has none.
     */
    private fun reasonMessage(code: Int, fallback: String): String = when (code) {
        12 -> Localizer.getString2("upload_reason_future_time")
        13 -> Localizer.getString2("upload_reason_stale")
        else -> fallback
    }

    // A walk may be retried only ten seconds after its last attempt.
    private fun isReadyForUpload(walk: WalkEntity): Boolean {
        if (walk.status != "pending" && walk.status != "failed") return false
        val lastAttemptAt = walk.lastAttemptAt ?: return true
        // For example, with the last attempt at 1,000,000 and now at 1,009,999, the gap is 9,999,
        // so the walk is not ready; at 1,010,000 it is.
        return System.currentTimeMillis() - lastAttemptAt >= 10_000L
    }

    private suspend fun performUpload(id: String) {
        // When the flag is not true, the walk is left untouched and is considered again on a later
        // pass.
        if (!(authState.derivedFlag.value as Boolean)) return

        val walk = store.findById(id) ?: return
        if (!isReadyForUpload(walk)) {
            return
        }

        val points = store.samplesFor(id).map { p ->
            UploadSpan(p.lat, p.lng, p.timeMillis, p.accuracy, p.speed)
        }
        // A walk with too few samples keeps its status, so every later pass checks it again.
        if (points.size < 3) {
            Timber.tag("Upload").i("walk %s has fewer than 3 points", id)
            return
        }

        // Marked before the network call, so a process death mid-call leaves "uploading", which
        // failInterruptedUploads turns into "failed" on the next start.
        store.insertWalk(
            walk.copy(
                status = "uploading",
                attemptCount = walk.attemptCount + 1,
                lastAttemptAt = System.currentTimeMillis(),
            ),
        )

        // Only these five exception types are caught; any other exception leaves performUpload
        // with the walk still "uploading".
        val finalWalk =
            try {
                val lastPoint = points.last()
                // The start time is the minimum timestamp, while recordedAtMs is the last point's
                // time, so unsorted samples give different ends.
                val startMs = points.minOf { it.timeMillis }
                val recordedAtMs = lastPoint.timeMillis
                val response =
                    backend.uploadTrack(
                        points = PathEncoder.encodePoints(points),
                        pathLine = PathEncoder.encodePath(points),
                        firstPointAtMs = startMs,
                        recordedAtMs = recordedAtMs,
                        distanceM = walk.distanceMeters,
                        stepsCount = walk.stepsCount,
                        areaSqMRaw = walk.areaSquareMeters,
                        polygon = PathEncoder.encodeLoopPolygon(points),
                        isClosed = walk.isClosed,
                    )
                if (response.isRejected) {
                    val bundle = Bundle().apply { putString("reason", "rejected") }
                    FirebaseHolder.analytics?.logEvent("track_upload_failed", bundle)
                    Timber.tag("Analytics").i("track_upload_failed %s", bundle)
                    // A server rejection keeps whatever rejectionReason the walk already had.
                    walk.copy(status = "rejected")
                } else {
                    // This equals the attemptCount written at the start of this attempt.
                    val nextAttempt = walk.attemptCount + 1
                    val bundle = Bundle().apply { putLong("attempts", nextAttempt.toLong()) }
                    FirebaseHolder.analytics?.logEvent("track_uploaded", bundle)
                    Timber.tag("Analytics").i("track_uploaded %s", bundle)
                    // When the server returns metrics they replace the local area, distance, steps
                    // and polygons; when it returns none, the local values stay.
                    val metrics = response.serverMetrics
                    walk.copy(
                        status = "uploaded",
                        rejectionReason = null,
                        serverTrackId = response.idTrack,
                        affectedGameNames = JsonConfig.json.encodeToString(
                            WalkRepository.stringListSerializer,
                            response.affectedGames.map { it.name },
                        ),
                        areaSquareMeters = metrics?.areaSqM ?: walk.areaSquareMeters,
                        distanceMeters = metrics?.distanceM ?: walk.distanceMeters,
                        stepsCount = metrics?.stepsCount ?: walk.stepsCount,
                        polygonsJson = if (metrics != null) {
                            ByteParcelDecoder.decode(metrics.serverPolygon.coordinates)
                        } else {
                            walk.polygonsJson
                        },
                    ).also {
                        _events.tryEmit(
                            TrackUploaded(
                                serverTrackId = response.idTrack,
                                gameIds = ArrayList(response.affectedGames.map { g -> g.idGame }),
                            ),
                        )
                    }
                }
            } catch (e: NotAuthorizedException) {
                val bundle = Bundle().apply { putString("reason", "auth") }
                FirebaseHolder.analytics?.logEvent("track_upload_failed", bundle)
                Timber.tag("Analytics").i("track_upload_failed %s", bundle)
                // An auth failure puts the walk back to "pending", so it becomes eligible again
                // ten seconds after this attempt.
                walk.copy(status = "pending", rejectionReason = Localizer.getString2("upload_reason_not_authorized"))
            } catch (e: ApiException) {
                val reason = "server_${e.code}"
                val bundle = Bundle().apply { putString("reason", reason) }
                FirebaseHolder.analytics?.logEvent("track_upload_failed", bundle)
                Timber.tag("Analytics").i("track_upload_failed %s", bundle)
                // "rejected" is final: watchQueue, isReadyForUpload and retryUpload all skip it.
                walk.copy(status = "rejected", rejectionReason = reasonMessage(e.code, e.message ?: ""))
            } catch (e: HttpException) {
                val reason = "http_${e.statusCode}"
                val bundle = Bundle().apply { putString("reason", reason) }
                FirebaseHolder.analytics?.logEvent("track_upload_failed", bundle)
                Timber.tag("Analytics").i("track_upload_failed %s", bundle)
                // The message is cut to 120 characters; with no message the reason is just "HTTP"
                // and the code.
                val detail = e.statusMessage?.let { ": ${it.take(120)}" }.orEmpty()
                walk.copy(status = "failed", rejectionReason = "HTTP ${e.statusCode}$detail")
            } catch (e: DecodeException) {
                val bundle = Bundle().apply { putString("reason", "decoding") }
                FirebaseHolder.analytics?.logEvent("track_upload_failed", bundle)
                Timber.tag("Analytics").i("track_upload_failed %s", bundle)
                walk.copy(status = "failed", rejectionReason = Localizer.format2("upload_reason_unexpected_response", e.message ?: ""))
            } catch (e: WrappedNetworkException) {
                val bundle = Bundle().apply { putString("reason", "network") }
                FirebaseHolder.analytics?.logEvent("track_upload_failed", bundle)
                Timber.tag("Analytics").i("track_upload_failed %s", bundle)
                walk.copy(status = "failed", rejectionReason = Localizer.format2("upload_reason_network", e.message ?: ""))
            }

        // The count is recomputed from the walk loaded before the upload, so it matches the
        // earlier write and is not increased twice. lastAttemptAt is reset so the ten-second wait
        // counts from the end of the call.
        store.insertWalk(
            finalWalk.copy(
                attemptCount = walk.attemptCount + 1,
                lastAttemptAt = System.currentTimeMillis(),
            ),
        )
        Timber.tag("Upload").i("walk %s: %s", id, finalWalk.status)
        if (finalWalk.status == "uploaded") {
            // Launched separately so the caller, which still holds uploadLock, does not wait for
            // the repository refresh.
            scope.launch { appRepository.refresh() }
        }
    }
}
