/** `Localization` is the app's Localizer; `text(key)` its getString2 (import i18n.text). */
package i18n

import app.localization.Localizer

typealias Localization = Localizer

fun Localizer.text(key: String): String = getString2(key)
