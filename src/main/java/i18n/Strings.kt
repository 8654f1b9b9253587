package i18n

import app.localization.LocaleData
import app.localization.Localizer

/** The screens' names for the app's localizer (app/localization/Localizer). */
object Strings {
    fun text(key: String): String = Localizer.getString2(key)

    fun get(key: String): String = Localizer.getString2(key)

    fun format(key: String, vararg args: Any?): String = Localizer.format2(key, *args)

    /** The count and its plural word, e.g. "3 territories". */
    fun countLabel(count: Int, key: String): String = Localizer.formatCount(count, key)

    /** The plural word alone for [count]. */
    fun unitLabel(key: String, count: Long): String = Localizer.getPlural(key, count)

    fun current(): LocaleData = Localizer.getCurrent()
}
