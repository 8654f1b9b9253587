package settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Owner of the preference edit that WalkQueryAction kind 8 runs: one stored string value. The
 * library that wrote it is not on the class path, so only the members that the edit calls stand here.
 */
object SqlCommands {
    @JvmField
    val valueKey = stringPreferencesKey("value")

    /** Makes [value] the stored one. */
    @JvmStatic
    fun applyValue(prefs: MutablePreferences, value: String) {
        prefs[valueKey] = value
    }
}
