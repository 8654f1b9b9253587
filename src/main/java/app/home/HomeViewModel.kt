/*
 * Gives the home screen the repository's user, zone, games and state flows, and keeps walks in a
 * StateFlow. refresh sets the loading flag for one sync and fetch.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.walk.AppRepository
import app.walk.WalkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class HomeViewModel(
    val repository: AppRepository,
    val walkRepository: WalkRepository,
) : ViewModel() {
    val me = repository.user
    val zone = repository.zone
    val games = repository.games
    val state = repository.state
    /**
     * Collection starts eagerly when the model is created and shows an empty list until the
     * repository emits.
     */
    val walksState = walkRepository.walks.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList(),
    )
    /**
     * The flag stays internal and mutable so refresh can set it, while the screen sees only the
     * read-only loading.
     */
    internal val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()
}
