/*
 * Holds user, zone, games and area-history data as state flows, filled first from a local cache of
 * server responses and then from GET requests to the backend. Each network load goes through
 * safeCall, publishes its result to a flow and writes it back to the cache through enqueueUpload.
 * Startup cache loading only fills flows that are still empty, so it cannot overwrite newer
 * network data. awaitSyncJob lets callers share one in-flight user-and-zone sync, and
 * refreshIfStale limits it to once per 15 seconds. clearState empties every flow and clears the
 * cache.
 */
package app.walk

import app.auth.SelectionState
import app.network.GameApiClient
import app.network.JsonConfig
import app.network.NetworkException
import app.network.dto.AreaHistoryResponse
import app.network.dto.YtGame as GameDetails
import app.network.dto.GamesListResponse
import app.network.dto.MeResponse
import app.network.dto.MyZoneResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import storage.WalkDaoHolder
import storage.ServerCacheEntity
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer

/**
 * Application-level data repository.
 *
 * Owns the [GameApiClient], the server-cache DAO, and the user/game/area state
 * flows. Cached data is loaded once when the repository is created.
 */
class AppRepository(
    backend: GameApiClient,
    config: WalkDaoHolder,
    internal val authState: SelectionState,
) {
    internal val backend = backend
    internal val config = config
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope or its other
     * children; all work runs on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * At 0 the next refreshIfStale always passes its time check, because the current time minus 0
     * is far above 15000.
     */
    internal var lastRefreshTime = 0L
    /**
     * Read and written only inside synchronized(this) in awaitSyncJob.
     */
    private var syncJob: Deferred<Unit>? = null

    private val _user = MutableStateFlow<MeResponse?>(null)
    val user = _user.asStateFlow()

    private val _zone = MutableStateFlow<MyZoneResponse?>(null)
    val zone = _zone.asStateFlow()

    private val _games = MutableStateFlow<List<GameDetails>>(emptyList())
    val games = _games.asStateFlow()

    private val _gamesLoaded = MutableStateFlow(false)
    val gamesLoaded = _gamesLoaded.asStateFlow()

    private val _areaHistory = MutableStateFlow<AreaHistoryResponse?>(null)
    val areaHistory = _areaHistory.asStateFlow()
    private val _areaHistories = MutableStateFlow<Map<String, AreaHistoryResponse>>(emptyMap())
    val areaHistories = _areaHistories.asStateFlow()

    /**
     * Counts games only once games are loaded and a user is present: loaded with a user and 3
     * games gives 3, but a null user gives 0 whatever the list holds. Eagerly starts collecting as
     * soon as the repository is built.
     */
    val state = combine(_gamesLoaded, _games, _user) { loaded, gameList, currentUser ->
        if (!loaded || currentUser == null) 0 else gameList.size
    }.stateIn(
        scope,
        SharingStarted.Eagerly,
        0
    )

    /**
     * Fallback for findArea; this class only reads it, so entries must be put there by callers.
     */
    val cachedAreas = ConcurrentHashMap<String, GameDetails>()

    init {
        // Runs in the background, so the flows stay at their empty defaults until the cache reads
        // finish.
        scope.launch { loadInitialData() }
    }

    /** Find a game by id: check the loaded games list first, then [cachedAreas]. */
    fun findArea(id: String): GameDetails? {
        return _games.value.firstOrNull { it.id == id } ?: cachedAreas.get(id)
    }

    // ── One-time startup loading ────────────────────────────────────────────

    internal suspend fun loadInitialData() {
        // A cached value is adopted only if the flow is still null, so a network load that
        // finished first during startup keeps its result.
        fetchResource("me", MeResponse.Companion.serializer())?.let { cached ->
            if (_user.value == null) {
                _user.value = cached
            }
        }
        fetchResource("my_zone", MyZoneResponse.Companion.serializer())?.let { cached ->
            if (_zone.value == null) {
                _zone.value = cached
            }
        }
        fetchResource("area_history", AreaHistoryResponse.Companion.serializer())?.let { cached ->
            if (_areaHistory.value == null) {
                _areaHistory.value = cached
            }
        }
        fetchResource("games", GamesListResponse.Companion.serializer())?.let { cached ->
            if (!_gamesLoaded.value) {
                _games.value = cached.games
                _gamesLoaded.value = true
            }
        }
    }

    // ── Convenience re-load methods ─────────────────────────────────────────

    suspend fun loadUser() {
        // On a network failure safeCall yields null, so the flow keeps its old value and nothing
        // is cached.
        safeCall(path = "me.php", block = { backend.sendRequest("GET", "me.php", emptyMap(), MeResponse.Companion.serializer()) })
            ?.let { resp ->
                _user.value = resp
                enqueueUpload("me", MeResponse.Companion.serializer(), resp)
            }
    }

    suspend fun loadZone() {
        safeCall("my_zone.php") { backend.sendRequest("GET", "my_zone.php", emptyMap(), MyZoneResponse.Companion.serializer()) }
            ?.let { resp ->
                _zone.value = resp
                enqueueUpload("my_zone", MyZoneResponse.Companion.serializer(), resp)
            }
    }

    suspend fun loadAreaHistory() {
        // Nothing is fetched while the derived flag is false.
        if (!authState.derivedFlag.value) return
        safeCall("area_history.php") { backend.sendRequest("GET", "area_history.php", emptyMap(), AreaHistoryResponse.Companion.serializer()) }
            ?.let { resp ->
                _areaHistory.value = resp
                enqueueUpload("area_history", AreaHistoryResponse.Companion.serializer(), resp)
            }
    }

    suspend fun loadAreaHistoryFor(areaId: String) {
        if (!authState.derivedFlag.value) return
        // Appending the id to the label only changes the log message on failure.
        safeCall(
            "area_history.php " + areaId,
            { backend.sendRequest("GET", "area_history.php", mapOf("id_game" to areaId), AreaHistoryResponse.Companion.serializer()) }
        )?.let { resp ->
            val key = areaId
            val current = _areaHistories.value
            // An empty map gets a fresh one-entry map directly.
            if (current.isEmpty()) {
                _areaHistories.value = mapOf(key to resp)
            } else {
                // Copying into a new map makes the StateFlow see a new value; the copy keeps
                // insertion order, and an existing id has its entry replaced.
                val updated = LinkedHashMap(current)
                updated.put(key, resp)
                _areaHistories.value = updated
            }
        }
    }

    fun updateNickname(nickname: String) {
        if (!authState.derivedFlag.value) return
        // Blank or whitespace-only names are ignored.
        if (!nickname.isBlank()) {
            scope.launch { _user.value = updateNicknameRemote(nickname) }
        }
    }

    /** Starts a background sync unless one ran less than 15 seconds ago or nobody is signed in. */
    fun refreshIfStale(reason: String) {
        // Example: last refresh at 100000 ms and now 110000 ms gives 10000, below 15000, so
        // nothing happens.
        if (!authState.derivedFlag.value || System.currentTimeMillis() - lastRefreshTime < 15000L) return
        Timber.tag("AppRepository").i("refreshing: %s", reason)
        scope.launch {
            // The time is stamped before the sync starts, so a sync that fails still counts toward
            // the 15-second window.
            lastRefreshTime = System.currentTimeMillis()
            awaitSyncJob()
        }
    }

    /** Loads the games list; returns the error message on a network failure, else null. */
    suspend fun loadGames(): String? {
        if (!authState.derivedFlag.value) return null
        val resp2 = try {
            backend.sendRequest("GET", "games.php", emptyMap(), GamesListResponse.Companion.serializer())
        } catch (err: NetworkException) {
            Timber.tag("AppRepository").w("games: %s", err.message)
            // A null message becomes an empty string, so the caller can still tell a failure from
            // success, which returns null.
            return err.message ?: ""
        }
        // Checked again because the flag may have turned false while the request ran.
        if (!authState.derivedFlag.value) return null
        // The name-sorted list is both published and cached, with the response code kept
        // unchanged.
        val gameList = resp2.games.sortedBy { game -> game.name }
        val resp = GamesListResponse(resp2.code, gameList)
        _games.value = gameList
        _gamesLoaded.value = true
        enqueueUpload("games", GamesListResponse.Companion.serializer(), resp)
        return null
    }

    fun clearState() {
        _user.value = null
        _zone.value = null
        _games.value = emptyList()
        _gamesLoaded.value = false
        _areaHistory.value = null
        _areaHistories.value = emptyMap()
        lastRefreshTime = 0L
        // The cache clear runs asynchronously and may finish after this method returns.
        scope.launch { config.clear() }
    }

    // ── Private helpers ────────────────────────────────────────────────────

    /**
     * Reads the cached response for [key] from the DB and decodes it; returns null
     * when nothing is cached or reading fails.
     */
    private suspend fun <T> fetchResource(
        key: String,
        serializer: KSerializer<T>,
    ): T? {
        val result = runCatching {
            // A missing row yields null with no log; a read or decode failure is logged and also
            // yields null.
            config.get(key)?.let { JsonConfig.json.decodeFromString(serializer, it.json) }
        }
        if (result.exceptionOrNull() != null) {
            Timber.tag("AppRepository").w("cache %s failed", key)
        }
        return result.getOrNull()
    }

    /**
     * Join the in-flight sync if there is one, else launch a new one.
     * Thread-safe wrt [syncJob].
     */
    suspend fun awaitSyncJob() {
        // The lock stops two concurrent callers from both starting a sync; an active job is
        // joined, while a finished or cancelled one is replaced.
        val result: Deferred<Unit> = synchronized(this) {
            syncJob?.takeIf { it.isActive } ?: scope.async {
                // User and zone load one after the other within the same job.
                loadUser()
                loadZone()
            }.also {
                syncJob = it
            }
        }
        // Awaited outside the lock so other callers are not blocked while the sync runs.
        result.await()
    }

    /** Stores [value] in the server-response cache under [key]. */
    private suspend fun <T> enqueueUpload(
        key: String,
        serializer: KSerializer<T>,
        value: T,
    ) {
        // Nothing is cached while the derived flag is false.
        if (!authState.derivedFlag.value) return
        try {
            val row = ServerCacheEntity(key, JsonConfig.json.encodeToString(serializer, value), System.currentTimeMillis())
            config.insert(row)
        } catch (tw: Throwable) {
            Timber.tag("AppRepository").w("cache %s failed", key)
        }
    }

    private suspend fun <T> safeCall(
        path: String,
        block: suspend () -> T,
    ): T? {
        return try {
            val result = block()
            // A result is dropped if the derived flag turned false during the request; exceptions
            // other than NetworkException propagate to the caller.
            if (!authState.derivedFlag.value) null else result
        } catch (err: NetworkException) {
            Timber.tag("AppRepository").w("%s: %s", path, err.message)
            null
        }
    }
}
