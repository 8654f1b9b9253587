/*
 * Keeps a local walk table in step with the server's track list and turns stored rows into Walk
 * objects for the UI. fetchWalks pulls the server list, merges it into rows matched by server
 * track id, and writes only new or changed rows in one batch. uploadTrack fills in polygon and
 * stat details for a single row, while deleteTrack removes a track from the server and then
 * locally. The walks flow re-emits whenever the DAO's table changes, so writes made here reach
 * observers through that flow.
 */
package app.walk

import app.auth.SelectionState
import app.network.GameApiClient
import app.network.JsonConfig
import app.network.NetworkException
import app.network.dto.TrackDeleteResponse
import app.geo.ByteParcelDecoder
import geo.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import storage.WalkDao
import storage.WalkEntity
import timber.log.Timber
import java.time.Instant
import java.util.UUID

class WalkRepository(
    internal val localDataSource: WalkDao,
    private val remoteApi: GameApiClient,
    private val authState: SelectionState,
    private val appRepository: AppRepository
) {
    /**
     * Marked volatile because fetchWalks may run on several IO threads at once, and it reads and
     * writes this value without a lock.
     */
    @Volatile
    private var lastSyncMillis: Long = 0L

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other jobs.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Allows at most three uploadTrack network fetches at a time.
     */
    private val throttle = Semaphore(3)

    val walks: Flow<List<Walk>> = localDataSource.observeWalks().map { list ->
        list.map { it.toWalk() }
    }

    companion object {
        internal val stringListSerializer = ListSerializer(String.serializer())
        private val coordinatesSerializer = ListSerializer(ListSerializer(ListSerializer(Double.serializer())))
    }

    /** Syncs the walk list with the server; [reason] only goes to the log. */
    fun init(reason: String) {
        Timber.tag("WalkRepository").i("sync: %s", reason)
        // This is a non-forced fetch, so it is skipped if a sync ran less than 15 seconds ago.
        scope.launch { fetchWalks(false) }
    }

    /**
     * Bad game-name JSON gives an empty list, and bad polygon JSON gives empty polygons. A null
     * polygonsJson stays null, and points with fewer than two numbers are dropped. For example,
     * [[[1.0,2.0],[3.0]]] becomes one ring holding LatLng(1.0, 2.0).
     */
    internal fun WalkEntity.toWalk(): Walk {
        val affectedGames = runCatching {
            JsonConfig.json.decodeFromString(stringListSerializer, affectedGameNames)
        }.getOrDefault(emptyList())

        val parsedPolygons = polygonsJson?.let { json ->
            runCatching {
                JsonConfig.json.decodeFromString(coordinatesSerializer, json)
                    .map { ring ->
                        ring.mapNotNull { point ->
                            if (point.size >= 2) LatLng(point[0], point[1]) else null
                        }
                    }
            }.getOrDefault(emptyList())
        }

        return Walk(
            id = id,
            capturedAt = capturedAt,
            areaSquareMeters = areaSquareMeters,
            distanceMeters = distanceMeters,
            stepsCount = stepsCount,
            isClosed = isClosed,
            status = status,
            rejectionReason = rejectionReason,
            serverTrackId = serverTrackId,
            affectedGameNames = affectedGames,
            polygons = parsedPolygons
        )
    }

    suspend fun findWalk(id: String): Walk? = localDataSource.findById(id)?.toWalk()

    suspend fun refresh() = fetchWalks(true)

    /** Forgets every stored walk (on sign-out). */
    suspend fun clearAll() {
        // Points first: their delete finds the walks through the walk table.
        localDataSource.deleteAllWalkData()
        localDataSource.deleteAllWalks()
    }

    suspend fun deleteTrack(trackId: String) {
        val entity = localDataSource.findById(trackId) ?: return
        // If this request throws, the error propagates before any local row is deleted.
        entity.serverTrackId?.let { serverId ->
            remoteApi.sendRequest("POST", "track_delete.php",
                mapOf("id_track" to serverId), TrackDeleteResponse.serializer())
        }
        localDataSource.deleteById(trackId)

        localDataSource.deleteWalkData(trackId)

        if (entity.serverTrackId != null) {
            // Only waits on the app sync job when a server-side delete was sent.
            appRepository.awaitSyncJob()
        }
    }

    suspend fun uploadTrack(trackId: String): Boolean {
        val entity = localDataSource.findById(trackId) ?: return false
        // A row that already has polygons needs no fetch and counts as success.
        if (entity.polygonsJson != null) return true

        val serverTrackId = entity.serverTrackId ?: return false
        if (!(authState.derivedFlag.value as Boolean)) return false

        throttle.acquire()
        try {
            val serverTrack = try {
                remoteApi.fetchTrack(serverTrackId).track
            } catch (e: NetworkException) {
                Timber.tag("WalkRepository").w("track %s: %s", serverTrackId, e.message)
                return false
            }

            // The row is read again after the network call so that fields changed meanwhile are
            // kept. If the row was deleted during the fetch, this returns false.
            val local = localDataSource.findById(trackId) ?: return false
            val updated = local.copy(
                areaSquareMeters = serverTrack.areaSqM,
                distanceMeters = serverTrack.distanceM,
                stepsCount = serverTrack.stepsCount,
                affectedGameNames = JsonConfig.json.encodeToString(
                    stringListSerializer, serverTrack.affectedGames.map { it.name }
                ),
                polygonsJson = ByteParcelDecoder.decode(serverTrack.polygon.coordinates)
            )
            localDataSource.insertWalk(updated)
            return true
        } finally {
            throttle.release()
        }
    }

    suspend fun fetchWalks(force: Boolean) {
        if (!(authState.derivedFlag.value as Boolean)) return
        val now = System.currentTimeMillis()
        // Unless forced, sync at most once every 15 seconds
        if (!force && now - lastSyncMillis < 15000L) return
        // The time is recorded before the request, so a failed fetch still blocks non-forced
        // retries for the window. For example, after a sync at 100000, a call at 110000 is
        // skipped, and a call at 115000 proceeds.
        lastSyncMillis = now

        val serverTracks = try {
            remoteApi.fetchTracksList().tracks
        } catch (e: NetworkException) {
            Timber.tag("WalkRepository").w("tracks list: %s", e.message)
            return
        }

        // The flag is checked again because it may have changed while the request was in flight.
        if (!(authState.derivedFlag.value as Boolean)) return

        val updated = mutableListOf<WalkEntity>()
        for (serverTrack in serverTracks) {
            val newAffectedGameNames = JsonConfig.json.encodeToString(
                stringListSerializer, serverTrack.affectedGames.map { it.name })

            val existing = localDataSource.findByServerTrackId(serverTrack.id)
            val entity = if (existing != null) {
                // A server rejection overrides the local status; otherwise the local status and
                // reason are kept.
                val newStatus = if (serverTrack.isRejected) "rejected" else existing.status
                val newRejectionReason = if (serverTrack.isRejected) serverTrack.rejectionReason
                else existing.rejectionReason

                val updatedEntity = existing.copy(
                    areaSquareMeters = serverTrack.areaSqM,
                    distanceMeters = serverTrack.distanceM,
                    stepsCount = serverTrack.stepsCount,
                    status = newStatus,
                    rejectionReason = newRejectionReason,
                    affectedGameNames = newAffectedGameNames
                )
                // Data-class equality drops rows the server left unchanged, which avoids needless
                // writes.
                if (updatedEntity == existing) null else updatedEntity
            } else {
                val status = if (serverTrack.isRejected) "rejected" else "uploaded"
                // An unparsable or non-ISO-8601 recordedAt falls back to the current time.
                val capturedAt = runCatching { Instant.parse(serverTrack.recordedAt).toEpochMilli() }.getOrNull()
                    ?: System.currentTimeMillis()
                WalkEntity(
                    id = UUID.randomUUID().toString(),
                    capturedAt = capturedAt,
                    firstPointAt = serverTrack.firstPointAt?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() },
                    areaSquareMeters = serverTrack.areaSqM,
                    distanceMeters = serverTrack.distanceM,
                    stepsCount = serverTrack.stepsCount,
                    status = status,
                    rejectionReason = serverTrack.rejectionReason,
                    serverTrackId = serverTrack.id,
                    affectedGameNames = newAffectedGameNames
                )
            }
            if (entity != null) updated.add(entity)
        }
        // When nothing is new or changed, the DAO is not touched.
        if (updated.isEmpty()) return
        localDataSource.insertWalks(updated)
    }
}
