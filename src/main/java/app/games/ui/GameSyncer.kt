package app.games.ui

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.game.flow.SuspendTerritoryLambda
import app.localization.Localizer
import app.network.GameApiClient
import app.network.NetworkException
import app.network.dto.GameExitType
import app.network.dto.NearbyGame
import app.network.dto.NearbyGameType
import app.network.dto.YtGame
import app.walk.AppRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import location.LocationFetcher

/** Which nearby games the find screen asks for: those around me, or all (`all=1`). */
enum class FindMode { Nearby, All }

/** What the find screen is waiting for. */
enum class FindState { Locating, Fetching }

/**
 * The games list: nearby games by mode, joining one, leaving or deleting one from the list, and
 * editing a game (name, type, invite code).
 */
class GameSyncer(
    val gameApi: GameApiClient,
    val repository: AppRepository,
    val locationFetcher: LocationFetcher,
) : ViewModel() {
    val filter = MutableStateFlow(FindMode.Nearby)
    val findState = MutableStateFlow<FindState?>(null)
    val allGamesState = MutableStateFlow(FindList())
    val ownGamesState = MutableStateFlow(FindList())

    /** The id of the game being joined, left or saved; null when idle. */
    val loadingState = MutableStateFlow<String?>(null)
    val errorState = MutableStateFlow<String?>(null)

    /** The id of a game joined or saved. */
    val events = MutableSharedFlow<String>(extraBufferCapacity = 5)

    val code = MutableStateFlow("")

    fun listFor(mode: FindMode) = if (mode == FindMode.All) allGamesState else ownGamesState

    fun setFilter(mode: FindMode) {
        filter.value = mode
        if (listFor(mode).value.games == null) refreshGames()
    }

    fun refreshGames() {
        viewModelScope.launch(block = GameSyncTask(this, null, 0))
    }

    fun reload() = refreshGames()

    /** The list for the current mode: locate, then fetch; an error keeps the list shown. */
    suspend fun fetchNearby() {
        val mode = filter.value
        val target = listFor(mode)
        findState.value = FindState.Locating
        try {
            // The gps provider's fix (the map's own location), else a fresh fused fix.
            val location = withTimeoutOrNull(5000L) { locationFetcher.locationUpdates().firstOrNull() }
                ?: LocationFetcher.fetchWithTimeout(locationFetcher) as Location?
            if (location == null) {
                target.value = target.value.copy(error = Localizer.getString2("game_location_error"))
                return
            }
            findState.value = FindState.Fetching
            try {
                val games = gameApi.fetchNearbyGames(location.latitude, location.longitude, mode == FindMode.All).games
                target.value = FindList(games = games)
            } catch (e: NetworkException) {
                target.value = target.value.copy(error = e.message)
            }
        } finally {
            findState.value = null
        }
    }

    /** Joins a listed game by its id; one request at a time. */
    suspend fun joinById(id: String) {
        loadingState.value = id
        try {
            gameApi.joinGame(null, id)
            repository.loadGames()
            events.tryEmit(id)
        } catch (e: NetworkException) {
            errorState.value = e.message
        } finally {
            loadingState.value = null
        }
    }

    /** The owner deletes the game, everyone else leaves it (SuspendTerritoryLambda 4). */
    fun leave(game: NearbyGame) {
        viewModelScope.launch { SuspendTerritoryLambda(this@GameSyncer, game, 4).invoke(this) }
    }

    /**
     * Keeps a preview's game where the detail screen finds it (LambdaDispatcher 18); NearbyGame has
     * no values for the other fields, so they start as 0 or null.
     */
    fun cache(game: NearbyGame) {
        repository.cachedAreas[game.id] = YtGame(
            game.id, game.name, game.type, game.centerLat, game.centerLng, game.radiusM, game.inviteCode,
            0, null, game.isOwner, game.membersCount, null, null, null, null
        )
    }

    fun regenerateCode() {
        code.value = CodeGenerator.generate()
    }

    /**
     * Saves the edited game (StatefulAction 10): blank names and a second submit are ignored; a
     * closed game keeps the typed code or gets a generated one, an open game sends none.
     */
    fun save(id: String, name: String, type: NearbyGameType) {
        val displayName = name.trim()
        if (displayName.isEmpty() || loadingState.value != null) return
        val inviteCode = if (type == NearbyGameType.Closed) code.value.trim().ifEmpty { CodeGenerator.generate() } else null
        viewModelScope.launch {
            loadingState.value = id
            try {
                gameApi.updateGame(id, displayName, type, inviteCode)
                repository.loadGames()
                events.tryEmit(id)
            } catch (e: NetworkException) {
                errorState.value = e.message
            } finally {
                loadingState.value = null
            }
        }
    }
}
