/*
 * Holds the app's settings in one private SharedPreferences file and mirrors each value in a
 * MutableStateFlow, so the UI can observe changes. Each flow is seeded from storage once, when the
 * object is built. After that, each setter writes the new value to storage first and then
 * publishes it to the matching flow. The read-only *Flow properties expose the same flows without
 * write access. An install identifier is also kept in the same file and is created lazily.
 */
package app.settings

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.UUID

/** Typed SharedPreferences accessor. */
class PreferenceStore(context: Context) {

    /**
     * Every flow below reads its starting value from this instance only at construction, so a
     * value written straight to prefs, not through a setter, does not reach the flows until a new
     * store is created.
     */
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // ── Theme mode ────────────────────────────────────────────────────────────
    val themeMode = MutableStateFlow(
        prefs.getString(KEY_THEME, null).let { mode -> ThemeMode.entries.find { it.value == mode } }
            ?: ThemeMode.System,
    )
    /**
     * The seed compares the stored string with each ThemeMode value; a missing or unrecognised
     * string falls back to ThemeMode.System.
     */
    val themeModeFlow: StateFlow<ThemeMode> = themeMode.asStateFlow()

    // ── Language ──────────────────────────────────────────────────────────────
    val language = MutableStateFlow(prefs.getString(KEY_LANG, "") ?: "")
    /**
     * Unset language is seeded as an empty string, never null.
     */
    val languageFlow: StateFlow<String> = language.asStateFlow()

    // ── Haptics ───────────────────────────────────────────────────────────────
    val hapticsEnabled = MutableStateFlow(prefs.getBoolean(KEY_HAPTICS, true))
    /**
     * Haptics and push both default to true when their key was never written.
     */
    val hapticsEnabledFlow: StateFlow<Boolean> = hapticsEnabled.asStateFlow()

    // ── Push ──────────────────────────────────────────────────────────────────
    val pushEnabled = MutableStateFlow(prefs.getBoolean(KEY_YT_PUSH_USER_PREFERENCE_ENABLED, true))
    val pushEnabledFlow: StateFlow<Boolean> = pushEnabled.asStateFlow()

    // ── Map game id ───────────────────────────────────────────────────────────
    val mapGameId = MutableStateFlow(prefs.getString(KEY_YT_MAP_SELECTED_GAME_ID, null))
    /**
     * A missing key gives null; a stored empty string is kept as an empty string.
     */
    val mapGameIdFlow: StateFlow<String?> = mapGameId.asStateFlow()

    // ── Stats game id ─────────────────────────────────────────────────────────
    val statsGameId = MutableStateFlow(
        prefs.getString(KEY_YT_STATS_SELECTED_GAME_ID, null).takeUnless { it.isNullOrEmpty() },
    )
    /**
     * The takeUnless turns a stored empty string into null, so a saved "" reads back as no
     * selection.
     */
    val statsGameIdFlow: StateFlow<String?> = statsGameId.asStateFlow()

    // ── Player name ───────────────────────────────────────────────────────────
    val playerName = MutableStateFlow(prefs.getString(KEY_PLAYER_NAME, null) ?: "")
    val playerNameFlow: StateFlow<String> = playerName.asStateFlow()

    /** Unique install identifier: persisted random UUID, generated on first call. */
    fun getInstallId(): String =
        prefs.getString(KEY_INSTALL_ID, null) ?: generateInstallId()

    /**
     * Always makes and stores a fresh UUID, replacing any earlier one; getInstallId calls it only
     * when no id is stored yet.
     */
    fun generateInstallId(): String = UUID.randomUUID().toString().also { id ->
        prefs.edit { putString(KEY_INSTALL_ID, id) }
    }

    /**
     * Each setter persists before updating its flow, so a collector reacting to the new value
     * finds it already saved.
     */
    fun setHapticsEnabled(enabled: Boolean) {
        prefs.edit { putBoolean(KEY_HAPTICS, enabled) }
        hapticsEnabled.value = enabled
    }
    fun setThemeMode(mode: ThemeMode) {
        prefs.edit { putString(KEY_THEME, mode.value) }
        themeMode.value = mode
    }
    fun setPushEnabled(enabled: Boolean) {
        prefs.edit { putBoolean(KEY_YT_PUSH_USER_PREFERENCE_ENABLED, enabled) }
        pushEnabled.value = enabled
    }
    fun setLanguage(lang: String) {
        prefs.edit { putString(KEY_LANG, lang) }
        language.value = lang
    }
    fun setMapGameId(id: String?) {
        // Passing null removes the key, so the next seed also reads null.
        prefs.edit { if (id == null) remove(KEY_YT_MAP_SELECTED_GAME_ID) else putString(KEY_YT_MAP_SELECTED_GAME_ID, id) }
        mapGameId.value = id
    }
    /**
     * isCustom is saved in the same edit as the name, but no flow publishes it.
     */
    fun setPlayerName(name: String, isCustom: Boolean) {
        prefs.edit {
            putString(KEY_PLAYER_NAME, name)
            putBoolean(KEY_PLAYER_NAME_IS_CUSTOM, isCustom)
        }
        playerName.value = name
    }
    fun setStatsGameId(id: String?) {
        prefs.edit { if (id == null) remove(KEY_YT_STATS_SELECTED_GAME_ID) else putString(KEY_YT_STATS_SELECTED_GAME_ID, id) }
        statsGameId.value = id
    }

    /**
     * These key strings name the stored entries; renaming one makes earlier saved values
     * unreachable.
     */
    private companion object {
        const val PREFS_NAME = "yt_settings"
        const val KEY_THEME = "appThemeMode"
        const val KEY_LANG = "lang_string"
        const val KEY_HAPTICS = "hapticsEnabled"
        const val KEY_YT_PUSH_USER_PREFERENCE_ENABLED = "yt.push.userPreferenceEnabled"
        const val KEY_YT_MAP_SELECTED_GAME_ID = "yt.map.selectedGameId"
        const val KEY_YT_STATS_SELECTED_GAME_ID = "yt.stats.selectedGameId"
        const val KEY_PLAYER_NAME = "playerName"
        const val KEY_PLAYER_NAME_IS_CUSTOM = "playerNameIsCustom"
        const val KEY_INSTALL_ID = "id_install"
    }
}
