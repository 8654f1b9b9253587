package app.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Reloads the walks without showing the loading indicator. */
fun HomeViewModel.reloadWalks() {
    viewModelScope.launch {
        walkRepository.fetchWalks(false)
    }
}

/** Syncs the repository, then reloads the walks while [HomeViewModel.loading] is true. */
fun HomeViewModel.refresh() {
    // The sync finishes before the fetch, so the fetched walks reflect it. loading stays true
    // across both steps.
    viewModelScope.launch {
        mutableLoading.value = true
        repository.awaitSyncJob()
        walkRepository.fetchWalks(true)
        mutableLoading.value = false
    }
}
