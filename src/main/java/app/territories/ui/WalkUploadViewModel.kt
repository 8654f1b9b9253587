package app.territories.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.walk.AppRepository
import app.walk.UploadManager
import app.walk.WalkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.walk.Walk

class WalkUploadViewModel(
    val walks: WalkRepository,
    val uploader: UploadManager,
    appRepository: AppRepository,
) : ViewModel() {

    /**
     * Eagerly starts collecting when the view model is created and keeps going until
     * viewModelScope is cancelled. The value stays null until the first emission.
     */
    val walksFlow =
        walks.walks.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val appSettingsFlow = appRepository.user

    /** Id of the walk currently being uploaded, or null. */
    val uploadStateFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Read-only view for observers. Writes go through uploadStateFlow.
     */
    val uploadState: StateFlow<String?> = uploadStateFlow.asStateFlow()

    /** Last upload error to surface to the UI, or null. */
    val errorStateFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * A new error replaces the last one. StateFlow ignores a value equal to the current one, so
     * repeating the same message emits nothing.
     */
    val errorState: StateFlow<String?> = errorStateFlow.asStateFlow()

    /** Wakes the upload queue and syncs the list with the server. */
    fun refresh() {
        uploader.refresh()
        viewModelScope.launch { walks.fetchWalks(false) }
    }

    fun retryAll() {
        uploader.startUploads()
    }

    fun retry(walk: Walk) {
        uploader.scope.launch { uploader.pushNow(walk.id) }
    }

    /** Downloads the walk's outline when it is not stored yet. */
    fun loadRings(walk: Walk) {
        viewModelScope.launch(block = UploadCoroutine(this, walk.id, 0))
    }

    fun delete(walk: Walk) {
        viewModelScope.launch(block = UploadCoroutine(this, walk.id, 1))
    }

    fun dismissError() {
        errorStateFlow.value = null
    }
}
