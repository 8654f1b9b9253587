/*
 * Backs the detail screen for one game, keeping each piece of screen state in its own flow for the
 * UI to read. init fills gameDetail from the repository cache, and fetchGameDetail refreshes it by
 * reloading the games list before reading the entry again. pollGameDetail, collectGames and
 * collectUploads do not return on their own, so callers must launch them in a scope that gets
 * cancelled. Joining and regenerating the invite code put a NetworkException message into
 * dialogMessage and clear their busy flag in finally.
 */
package app.game.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.network.GameApiClient as GameApi
import app.network.NetworkException
import app.network.dto.YtGame as GameDetails
import app.network.dto.GameExitType
import app.network.dto.GameMembersResponse
import app.network.dto.GameTerritoriesResponse
import app.walk.AppRepository as GameRepository
import app.walk.TrackUploaded
import app.walk.UploadManager as TerritoryUploader
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The game's collected games list; only [games] is kept. */
data class GameUiState(val games: List<GameDetails> = emptyList())

class GameDetailViewModel(
    val gameId: String,
    val gameApi: GameApi,
    private val uploader: TerritoryUploader,
    val repository: GameRepository,
) : ViewModel() {
    val isSaving = MutableStateFlow(false)
    val previewMode = MutableStateFlow(false)
    val isRefreshing = MutableStateFlow(false)
    val gameDetail = MutableStateFlow<GameDetails?>(null)
    val dialogMessage = MutableStateFlow<String?>(null)
    val membersError = MutableStateFlow<String?>(null)

    /**
     * Filled only while collectGames is running.
     */
    private val _uiState = MutableStateFlow(GameUiState())

    /** Set while a leave, delete or member action is on its way. */
    val isProcessing = MutableStateFlow(false)
    val members = MutableStateFlow<GameMembersResponse?>(null)
    val territories = MutableStateFlow<GameTerritoriesResponse?>(null)

    /** Fired once the game has been left or deleted. */
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Whether the game menu is open. */
    val expanded = MutableStateFlow(false)

    /**
     * Holds only the latest batch from the uploader, because each new event overwrites the one
     * before it.
     */
    var pendingUploads: TrackUploaded? = null

    init {
        // This is a cache lookup with no network call, so gameDetail stays null if the game is not
        // cached yet.
        gameDetail.value = repository.findArea(gameId)
    }

    /** Leaves the game, or (owner) deletes it (GameExitLambda 0). */
    fun exitGame(deleteGame: Boolean) {
        viewModelScope.launch(block = GameExitLambda(this, deleteGame, 0))
    }

    /** Kicks, bans, unbans or hands the game to a member (GameTimeoutLambda 0). */
    fun moderate(action: GameExitType, idTarget: Long) {
        viewModelScope.launch(block = GameTimeoutLambda(this, action, idTarget))
    }

    fun setExpanded(value: Boolean) {
        expanded.value = value
    }

    /** Members and territories of the game. */
    suspend fun loadGame() {
        // A failed load returns null, so the elvis keeps the previous value instead of blanking
        // it. For example, if the first load succeeds and the second fails, members keeps the
        // first result and membersError holds the message.
        members.value = refreshMembers() ?: members.value
        territories.value = loadTerritories() ?: territories.value
    }

    suspend fun reloadGame() {
        fetchGameDetail()
        loadGame()
    }

    /** The game itself, from the reloaded games list (or the cache for a preview). */
    suspend fun fetchGameDetail() {
        // findArea reads the cached list, so it must be reloaded first. If the game is missing
        // after the reload, gameDetail keeps its last value.
        repository.loadGames()
        repository.findArea(gameId)?.let { gameDetail.value = it }
    }

    // Reloads the game detail every 30 seconds, forever.
    suspend fun pollGameDetail() {
        while (true) {
            // The delay comes before the fetch, so the first reload happens 30 seconds after the
            // loop starts. The loop stops only when the calling coroutine is cancelled, which it
            // notices at this delay.
            delay(30_000L)
            fetchGameDetail()
        }
    }

    suspend fun collectGames() {
        repository.games.collect { list -> _uiState.update { it.copy(games = list) } }
    }

    suspend fun collectUploads() {
        uploader.events.collect { batch -> pendingUploads = batch }
    }

    suspend fun joinGame() {
        isSaving.value = true
        try {
            gameApi.joinGame(null, gameId)
            // Preview mode is turned off only after the join call returns without throwing.
            previewMode.value = false
            repository.loadGames()
            loadGame()
        } catch (e: NetworkException) {
            dialogMessage.value = e.message
        } finally {
            // The flag is cleared even when a NetworkException is caught, and also when any other
            // exception or a cancellation passes through.
            isSaving.value = false
        }
    }

    fun join() {
        viewModelScope.launch { joinGame() }
    }

    suspend fun refreshMembers(): GameMembersResponse? {
        try {
            // A NetworkException is caught and reported through membersError, while any other
            // exception reaches the caller.
            val resolvedResponse = gameApi.sendRequest(
                method = "GET",
                path = "games_members.php",
                params = mapOf("id_game" to gameId),
                serializer = GameMembersResponse.serializer()
            )

            return resolvedResponse
        } catch (exception: NetworkException) {
            membersError.value = exception.message
            return null
        }
    }

    suspend fun loadTerritories(): GameTerritoriesResponse? {
        try {
            return gameApi.fetchGameTerritories(idGame = gameId)
        } catch (exception: NetworkException) {
            // Territory failures are only logged, unlike member failures, which are shown through
            // membersError.
            timber.log.Timber.tag("GameDetail").w(exception.message)
            return null
        }
    }

    suspend fun regenerateInviteCode() {
        isRefreshing.value = true
        try {
            val response =
                gameApi.moderateGame(gameId, GameExitType.RegenerateCode)
            val current = gameDetail.value
            // The new code is applied locally right away. A null gameDetail stays null because of
            // the safe call.
            gameDetail.value = current?.copy(inviteCode = response.inviteCode)
            repository.loadGames()
        } catch (e: NetworkException) {
            dialogMessage.value = e.message
        } finally {
            isRefreshing.value = false
        }
    }

}
