package app.localization

import java.util.Locale

/**
 * fallback holds the suppressLog flag given to loadLanguage; strings is empty if the asset failed
 * to load.
 */
class LocaleData(
    val code: String,
    val fallback: Boolean,
    val strings: Map<String, String>,
    val locale: Locale
)
