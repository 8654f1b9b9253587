package join

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.GameApiClient
import app.network.NetworkException
import app.walk.AppRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The games home's "join by invite code" field. */
class JoinGameViewModel(
    val gameApi: GameApiClient,
    val repository: AppRepository,
) : ViewModel() {
    val code = MutableStateFlow("")
    val isJoining = MutableStateFlow(false)
    val error = MutableStateFlow<String?>(null)

    /** The id of the game joined. */
    val events = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun setCode(value: String) {
        code.value = value.uppercase()
    }

    /** Joins by the typed code; an empty code or a second tap starts nothing. */
    fun join() {
        val typed = code.value.trim()
        if (typed.isEmpty() || isJoining.value) return
        viewModelScope.launch {
            isJoining.value = true
            error.value = null
            try {
                val game = gameApi.joinGame(typed, null).game
                repository.loadGames()
                code.value = ""
                events.tryEmit(game.id)
            } catch (e: NetworkException) {
                error.value = e.message
            } finally {
                isJoining.value = false
            }
        }
    }
}
