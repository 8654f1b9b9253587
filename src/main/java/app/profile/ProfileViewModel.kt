package app.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SelectionState
import app.auth2.AuthManager
import app.game.flow.GameExitLambda
import app.network.NetworkException
import app.settings.PreferenceStore
import app.walk.AppRepository
import app.walk.WalkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import net.quavilin.auth.AuthActivity

/** Backs ProfileScreen: the local display name, the signed-in account, log out and account deletion. */
class ProfileViewModel(
    internal val repository: AppRepository,
    internal val walkRepository: WalkRepository,
    private val settings: PreferenceStore,
    private val authState: SelectionState,
) : ViewModel() {

    /** The local name, edited in the avatar header; it is pushed to the account when signed in. */
    val displayName: StateFlow<String> = settings.playerName.asStateFlow()

    val isSignedIn: StateFlow<Boolean> = authState.derivedFlag

    val accountName: StateFlow<String> = repository.user
        .map { it?.login ?: "" }
        .stateIn(viewModelScope, SharingStarted.Eagerly, repository.user.value?.login ?: "")

    /** Seed of the avatar colour: the account id, or null (placeholder avatar) in local mode. */
    val avatarColor: StateFlow<Long?> = repository.user
        .map { it?.idUser }
        .stateIn(viewModelScope, SharingStarted.Eagerly, repository.user.value?.idUser)

    /** Walks recorded but not yet accepted by the server; log out warns about them. */
    val pendingWalkCount: StateFlow<Int> = walkRepository.walks
        .map { list -> list.count { it.status == "pending" || it.status == "failed" || it.status == "uploading" } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    internal val signingOut = MutableStateFlow(false)
    val isSigningOut: StateFlow<Boolean> = signingOut.asStateFlow()

    private val _isDeleting = MutableStateFlow(false)
    val isDeleting: StateFlow<Boolean> = _isDeleting.asStateFlow()

    private val _deleteError = MutableStateFlow<String?>(null)
    val deleteError: StateFlow<String?> = _deleteError.asStateFlow()

    fun refresh() {
        _isRefreshing.value = true
        viewModelScope.launch {
            try {
                repository.loadUser()
            } finally {
                _isRefreshing.value = false
            }
        }
    }

    /**
     * Saves an edited name. A blank name goes back to the account name; a new one is stored as
     * custom and, when signed in and different from the account's, sent to the server.
     */
    fun updateName(name: String) {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) {
            settings.setPlayerName(repository.user.value?.myName ?: "", false)
            return
        }
        settings.setPlayerName(trimmed, true)
        if (authState.derivedFlag.value && trimmed != repository.user.value?.myName) {
            repository.updateNickname(trimmed)
        }
    }

    fun signInIntent(context: Context): Intent = Intent(context, AuthActivity::class.java)

    fun handleSignInResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) refresh()
    }

    /** Signs out; with [discardPending] the walks not yet uploaded are dropped with the session. */
    fun logout(context: Context, discardPending: Boolean) {
        signingOut.value = true
        AuthManager.logout(context) {
            viewModelScope.launch(block = GameExitLambda(this, discardPending, 3))
        }
    }

    /** Deletes the account on the server, then ends the session; a failure is shown in a dialog. */
    fun deleteAccount(context: Context) {
        _isDeleting.value = true
        viewModelScope.launch {
            try {
                repository.backend.deleteUser()
                AuthManager.clearSession(context.applicationContext)
                walkRepository.clearAll()
                repository.clearState()
            } catch (e: NetworkException) {
                _deleteError.value = e.message ?: ""
            } finally {
                _isDeleting.value = false
            }
        }
    }

    fun dismissDeleteError() {
        _deleteError.value = null
    }
}
