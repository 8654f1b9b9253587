package app.settings2

import androidx.lifecycle.ViewModel
import app.localization.Localizer
import app.settings.PreferenceStore
import app.settings.ThemeMode

/**
 * Backs SettingsPage. Every value the page shows is read from [store]; each setter persists
 * through the store, whose flows the theme host, the localizer and the push registrar follow.
 */
class SettingsViewModel(val store: PreferenceStore) : ViewModel() {

    fun setThemeMode(mode: ThemeMode) = store.setThemeMode(mode)

    fun setPushEnabled(enabled: Boolean) = store.setPushEnabled(enabled)

    fun setHapticsEnabled(enabled: Boolean) = store.setHapticsEnabled(enabled)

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
