package app.games.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SelectionState
import app.coroutines.CoroutineScopes
import app.walk.AppRepository
import app.game.flow.SuspendTerritoryLambda
import session.FlowFactory
import session.FlowView

class SessionViewModel(
    val repository: AppRepository,
    authState: SelectionState
) : ViewModel() {
    val currentUser = authState.derivedFlag

    val games = repository.games

    val favorites = repository.gamesLoaded

    val loadingState = FlowFactory.state(false)
    val isLoading = FlowView(loadingState)

    val errorState = FlowFactory.state<String?>(null)
    val error = FlowView(errorState)

    /**
     * The work runs in viewModelScope, so it is cancelled when this view model is cleared.
     */
    fun reload() {
        CoroutineScopes.launch(viewModelScope, null, SuspendTerritoryLambda(this, null, 5), 3)
    }
}
