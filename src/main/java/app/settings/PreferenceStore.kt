package app.settings

import android.content.Context
import androidx.core.content.edit
import session.FlowFactory
import session.FlowView
import java.util.UUID

/** Typed SharedPreferences accessor. */
class PreferenceStore(context: Context) {

    /**
     * MODE_PRIVATE keeps this file readable only by this app's uid.
     */
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // ── Theme mode ────────────────────────────────────────────────────────────
    val themeMode = FlowFactory.create(
        prefs.getString(KEY_THEME, null).let { mode -> ThemeMode.entries.find { it.value == mode } }
            ?: ThemeMode.System,
    )
    /**
     * A missing or unrecognised stored theme string falls back to ThemeMode.System.
     */
    val themeModeFlow: FlowView<ThemeMode> = FlowView(themeMode)

    // ── Language ──────────────────────────────────────────────────────────────
    val language = FlowFactory.create(prefs.getString(KEY_LANG, "") ?: "")
    val languageFlow: FlowView<String> = FlowView(language)

    // ── Haptics ───────────────────────────────────────────────────────────────
    val hapticsEnabled = FlowFactory.create(prefs.getBoolean(KEY_HAPTICS, true))
    val hapticsEnabledFlow: FlowView<Boolean> = FlowView(hapticsEnabled)

    // ── Push ──────────────────────────────────────────────────────────────────
    val pushEnabled = FlowFactory.create(prefs.getBoolean(KEY_YT_PUSH_USER_PREFERENCE_ENABLED, true))
    val pushEnabledFlow: FlowView<Boolean> = FlowView(pushEnabled)

    // ── Map game id ───────────────────────────────────────────────────────────
    val mapGameId = FlowFactory.create(prefs.getString(KEY_YT_MAP_SELECTED_GAME_ID, null))
    val mapGameIdFlow: FlowView<String?> = FlowView(mapGameId)

    // ── Stats game id ─────────────────────────────────────────────────────────
    val statsGameId = FlowFactory.create(
        prefs.getString(KEY_YT_STATS_SELECTED_GAME_ID, null).takeUnless { it.isNullOrEmpty() },
    )
    /**
     * An empty stored id reads as null here, unlike the map id, which keeps an empty string.
     */
    val statsGameIdFlow: FlowView<String?> = FlowView(statsGameId)

    // ── Player name ───────────────────────────────────────────────────────────
    val playerName = FlowFactory.create(prefs.getString(KEY_PLAYER_NAME, null) ?: "")
    val playerNameFlow: FlowView<String> = FlowView(playerName)

    /** Unique install identifier: persisted random UUID, generated on first call. */
    fun getInstallId(): String =
        prefs.getString(KEY_INSTALL_ID, null) ?: generateInstallId()

    /**
     * Always writes a fresh UUID and replaces any stored id; getInstallId calls this only when
     * none is stored.
     */
    fun generateInstallId(): String = UUID.randomUUID().toString().also { id ->
        prefs.edit { putString(KEY_INSTALL_ID, id) }
    }

    /**
     * Each setter persists first, then pushes the value to its flow. edit() applies
     * asynchronously, so the flow can update before the write reaches disk.
     */
    fun setHapticsEnabled(enabled: Boolean) {
        prefs.edit { putBoolean(KEY_HAPTICS, enabled) }
        hapticsEnabled.updateState(null, enabled)
    }
    fun setLanguage(lang: String) {
        prefs.edit { putString(KEY_LANG, lang) }
        language.updateState(null, lang)
    }
    /**
     * Null removes the key, so the next read returns the null default.
     */
    fun setMapGameId(id: String?) {
        prefs.edit { if (id == null) remove(KEY_YT_MAP_SELECTED_GAME_ID) else putString(KEY_YT_MAP_SELECTED_GAME_ID, id) }
        mapGameId.set(id)
    }
    /**
     * Name and its custom flag are written in one edit so they are applied together.
     */
    fun setPlayerName(name: String, isCustom: Boolean) {
        prefs.edit {
            putString(KEY_PLAYER_NAME, name)
            putBoolean(KEY_PLAYER_NAME_IS_CUSTOM, isCustom)
        }
        playerName.updateState(null, name)
    }
    fun setStatsGameId(id: String?) {
        prefs.edit { if (id == null) remove(KEY_YT_STATS_SELECTED_GAME_ID) else putString(KEY_YT_STATS_SELECTED_GAME_ID, id) }
        statsGameId.set(id)
    }

    /**
     * These strings are the persisted keys; renaming one loses the values already stored under it.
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
