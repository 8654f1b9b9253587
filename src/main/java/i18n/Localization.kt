package i18n

import app.localization.Localizer

/** The localizer under the name decompiled bodies use. */
object Localization {
    @JvmStatic
    fun text(key: String): String = Localizer.getString2(key)
}
