package app.game.flow

import app.network.NetworkException
import app.network.dto.GameDetails
import app.network.dto.GameExitType
import app.network.dto.GameMembersResponse
import app.network.dto.GameTerritoriesResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class GameDetailViewModel(
    private val gameId: String,
    private val gameApi: GameApi,
    private val uploader: TerritoryUploader,
    private val repository: GameRepository,
) {
    val isSaving = MutableStateFlow(false)
    val previewMode = MutableStateFlow(false)
    val isRefreshing = MutableStateFlow(false)
    val gameDetail = MutableStateFlow<GameDetails?>(null)
    val dialogMessage = MutableStateFlow<String?>(null)
    val membersError = MutableStateFlow<String?>(null)

    private val _uiState = MutableStateFlow(GameUiState())

    // Reloads the game detail every 30 seconds, forever.
    suspend fun pollGameDetail() {
        while (true) {
            // The delay comes before the fetch, so the first reload happens 30 seconds after start
            // rather than at once. The loop ends only when the calling coroutine is cancelled,
            // which makes delay throw.
            delay(30_000L)
            fetchGameDetail()
        }
    }

    suspend fun collectGames() {
        // Only the games field is replaced; other UI state keeps its values.
        repository.games.collect { list -> _uiState.update { it.copy(games = list) } }
    }

    suspend fun collectUploads() {
        uploader.uploads.collect { batch -> pendingUploads = batch }
    }

    suspend fun joinGame() {
        isSaving.value = true
        try {
            gameApi.joinGame(null, gameId)
            // Preview mode ends only after the join call succeeds, and before the lists reload.
            previewMode.value = false
            repository.loadGames()
            loadGame()
        } catch (e: NetworkException) {
            dialogMessage.value = e.message
        } finally {
            // Runs on success, on a NetworkException and on cancellation alike, so the saving flag
            // never stays set.
            isSaving.value = false
        }
    }

    suspend fun refreshMembers(): GameMembersResponse? {
        try {
            val resolvedResponse = gameApi.sendRequest(
                method = "GET",
                path = "games_members.php",
                params = mapOf("id_game" to gameId),
                serializer = GameMembersResponse.serializer()
            )

            return resolvedResponse
        } catch (exception: NetworkException) {
            membersError.value = exception.message
            // Null means the request failed; the reason is left in membersError.
            return null
        }
    }

    suspend fun loadTerritories(): GameTerritoriesResponse? {
        try {
            return gameApi.fetchGameTerritories(gameId = gameId)
        } catch (exception: NetworkException) {
            yg.a_2.a.i("GameDetail")
            x7.l.j(exception.message)
            return null
        }
    }

    suspend fun regenerateInviteCode() {
        isRefreshing.value = true
        try {
            val response =
                gameApi.moderateGame(gameId, GameExitType.RegenerateCode)
            val current = gameDetail.value
            // If no detail has loaded yet, it stays null and the new invite code is not kept here.
            gameDetail.value = current?.copy(inviteCode = response.inviteCode)
            repository.loadGames()
        } catch (e: NetworkException) {
            dialogMessage.value = e.message
        } finally {
            isRefreshing.value = false
        }
    }

}
