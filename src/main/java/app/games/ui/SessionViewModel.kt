/*
 * Exposes the repository's games and loaded flag, the auth state's derived flag, and its own
 * loading and error flows.
 */
package app.games.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SelectionState
import app.game.flow.SuspendTerritoryLambda
import app.walk.AppRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SessionViewModel(
    val repository: AppRepository,
    authState: SelectionState
) : ViewModel() {
    val currentUser = authState.derivedFlag

    val games = repository.games

    val favorites = repository.gamesLoaded

    val loadingState = MutableStateFlow(false)
    val isLoading = loadingState.asStateFlow()

    val errorState = MutableStateFlow<String?>(null)
    val error = errorState.asStateFlow()

    /**
     * Returns at once: the work runs in viewModelScope, which is cancelled when the view model is
     * cleared.
     */
    fun reload() {
        viewModelScope.launch { SuspendTerritoryLambda(this@SessionViewModel, 5).invoke(this) }
    }
}
