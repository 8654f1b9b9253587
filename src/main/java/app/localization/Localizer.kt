/*
 * Holds the active language as Compose state and serves strings, plural forms and locale-aware
 * dates from it. loadLanguage reads a JSON asset into a LocaleData and swaps it in, so appContext
 * must be set first. A missing key yields a LOC_ERR: marker instead of throwing. Date formatters
 * are cached per pattern and UTC flag, and the cache is dropped on every language load.
 */
package app.localization

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.runtime.mutableStateOf
import app.settings.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import org.json.JSONObject
import timber.log.Timber

object Localizer {

    lateinit var stringsLoader: PreferenceStore

    lateinit var appContext: Context

    val LANGUAGES = listOf(
        Language("en", "English", "English"),
        Language("ru", "Русский", "Russian")
    )

    /**
     * Compose state, so readers of getCurrent recompose when loadLanguage replaces it; it starts
     * as English with no strings.
     */
    private val current = mutableStateOf(
        LocaleData("en", false, emptyMap(), Locale.ENGLISH)
    )

    /**
     * Matches %@ and positional %1$@ placeholders.
     */
    private val PLACEHOLDER_PATTERN = "%(\\d+\\$)?@".toRegex()

    private val dateFormatCache = HashMap<String, SimpleDateFormat>()

    /**
     * Форматирование даты/времени по паттерну в локальном часовом поясе.
     */
    fun formatDate(pattern: String, time: Long): String {
        return formatDateTime(time, pattern, utc = false)
    }

    fun format2(key: String, vararg args: Any?): String {
        val raw = getString2(key)
        // Если строка вернулась LOC_ERR — место уже залогировано в getString2, дубль здесь не пишем.
        if (raw.startsWith("LOC_ERR:")) return raw
        return try {
            // Rewrites placeholders for String.format, e.g. "%1$@ of %@" becomes "%1$s of %s".
            val converted = raw.replace(PLACEHOLDER_PATTERN) { "%${it.groupValues[1]}s" }
            String.format(Locale.US, converted, *args)
        } catch (_: Exception) {
            Timber.tag("LC").e("error %s", key)
            raw
        }
    }

    fun getCurrent(): LocaleData = current.value

    /** getString2 under the names that decompiled bodies call it by. */
    fun getLocalizedText(key: String): String = getString2(key)
    fun string(key: String): String = getString2(key)

    fun getString2(key: String): String {
        val loc = getCurrent()
        return loc.strings[key] ?: "LOC_ERR:$key".also {
            Timber.tag("LC").w("missingKey %s", key)
        }
    }

    fun getPlural(key: String, count: Long): String {
        // The Russian rule uses the last two digits: 21 gives one, 3 gives few, and 12 or 25 give
        // many. Other languages use one only for 1 or -1.
        val i = abs(count % 100).toInt()
        val form = if (getCurrent().code == "ru") {
            when {
                i % 10 == 1 && i != 11 -> "one"
                i % 10 in 2..4 && (i < 12 || i > 14) -> "few"
                else -> "many"
            }
        } else if (abs(count) == 1L) "one" else "other"
        // Looks up a key such as key_few; a missing form returns LOC_ERR like any other key.
        return getString2("${key}_$form")
    }

    /**
     * Число и форма слова по ключу с плюрализацией, через пробел.
     */
    fun formatCount(count: Int, keyPlural: String): String = "$count ${getPlural(keyPlural, count.toLong())}"

    fun detectLanguage(): String {
        val locales = appContext.resources.configuration.locales
        val supported = LANGUAGES
        // Returns the first system locale whose language is in LANGUAGES, else en.
        for (i in 0 until locales.size()) {
            val lang = locales[i].language
            if (supported.any { it.code == lang }) return lang
        }
        return "en"
    }

    /**
     * Takes the same lock as the cache clear in loadLanguage, since the HashMap cache is shared.
     */
    @Synchronized
    fun formatDateTime(time: Long, pattern: String, utc: Boolean): String {
        val key = "$pattern|$utc"
        // Форматтеры кэшируются по паттерну и признаку UTC
        val fmt = dateFormatCache[key] ?: run {
            // Treats pattern as a skeleton and reorders its fields for the current locale.
            val systemLocalePattern = DateFormat.getBestDateTimePattern(getCurrent().locale, pattern)
            SimpleDateFormat(systemLocalePattern, getCurrent().locale).apply {
                if (utc) timeZone = TimeZone.getTimeZone("UTC")
            }.also { dateFormatCache[key] = it }
        }
        return fmt.format(time)
    }

    fun loadLanguage(code: String, chosenByUser: Boolean) {
        val strings: Map<String, String> = try {
            appContext.assets.open("lang_string/${code}_strings.json")
                .bufferedReader().use { it.readText() }.let { content ->
                    val json = JSONObject(content)
                    val map = HashMap<String, String>()
                    json.keys().forEach { key -> map[key] = json.getString(key) }
                    map
                }
        } catch (_: Exception) {
            Timber.tag("LC").e("error %s", code)
            // A missing or malformed asset still switches the language, with an empty map, so
            // every lookup returns LOC_ERR.
            emptyMap()
        }
        val locale = Locale.forLanguageTag(code)
        // Clearing and swapping under one lock keeps formatters built for the old locale out of
        // the cache.
        synchronized(this) {
            dateFormatCache.clear()
            current.value = LocaleData(code, chosenByUser, strings, locale)
        }
        Timber.tag("LC").d("loaded %s: %d", code, strings.size)
    }
}
