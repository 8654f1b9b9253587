package app.settings2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.localization.Localizer
import app.permission.PermissionHelper
import app.permission.PermissionState
import app.permission.PermissionType
import app.settings.PreferenceStore
import app.settings.ThemeMode
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Backs SettingsPage. Every value the page shows is read from [store]; each setter persists
 * through the store, whose flows the theme host, the localizer and the push registrar follow.
 */
class SettingsViewModel(val store: PreferenceStore, private val permissions: PermissionHelper) : ViewModel() {

    /** The location permission's row state, as [permissions] last computed it. */
    val permissionState: StateFlow<PermissionState> = permissions.statusFlow
        .map { it[PermissionType.Location] ?: PermissionState.NotAsked }
        .stateIn(viewModelScope, SharingStarted.Eagerly, permissions.getStatus(PermissionType.Location))

    init {
        permissions.refreshStatuses()
    }

    fun setThemeMode(mode: ThemeMode) = store.setThemeMode(mode)

    fun setPushEnabled(enabled: Boolean) = store.setPushEnabled(enabled)

    fun setHapticsEnabled(enabled: Boolean) = store.setHapticsEnabled(enabled)

    /** The location row: asks for the permission, or opens the app's settings once it was denied. */
    fun onPermissionClick() {
        viewModelScope.launch { permissions.requestPermission(PermissionType.Location) }
    }

    /** An empty [code] goes back to the system language and clears the stored choice. */
    fun setLanguage(code: String) {
        if (code.isEmpty()) {
            Localizer.loadLanguage(Localizer.detectLanguage(), false)
        } else {
            Localizer.loadLanguage(code, true)
        }
        store.setLanguage(code)
    }
}
