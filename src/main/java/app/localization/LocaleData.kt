package app.localization

import java.util.Locale

/**
 * chosenByUser is true when the user picked the language, false when it follows the system;
 * strings is empty if the asset failed to load.
 */
class LocaleData(
    val code: String,
    val chosenByUser: Boolean,
    val strings: Map<String, String>,
    val locale: Locale
)
