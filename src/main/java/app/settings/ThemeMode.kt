package app.settings

/**
 * Theme choice. [value] is what PreferenceStore persists; ordinals 0/1/2 are read by AuthController.
 */
enum class ThemeMode(val value: String, val labelKey: String) {
    System("system", "settings_theme_system"),
    Light("light", "settings_theme_light"),
    Dark("dark", "settings_theme_dark"),
}
