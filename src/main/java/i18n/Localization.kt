/** `Localization` is the app's Localizer under the name decompiled bodies use; `text(key)` its getString2. */
package i18n

import app.localization.Localizer

object Localization {
    @JvmStatic
    fun text(key: String): String = Localizer.getString2(key)
}

fun Localizer.text(key: String): String = getString2(key)
