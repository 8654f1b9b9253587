/*
 * Checks Localizer's language tables through the Robolectric application context: Russian and
 * English plural choice, formatting of %n$@ placeholders, and the fallback for a missing key or
 * language. Each test loads a language first, after setUp has given Localizer its context.
 */
package app.localization

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalizerTest {
    @Before fun setUp() {
        // Localizer needs a context before any loadLanguage call, so it is set again before each
        // test.
        Localizer.appContext = ApplicationProvider.getApplicationContext()
    }

    @Test fun russianPluralsFollowTheLastTwoDigits() {
        Localizer.loadLanguage("ru", true)
        // Russian forms follow the last two digits. A last digit of 1 gives шаг, except 11. A last
        // digit of 2–4 gives шага, except 12–14. Everything else gives шагов. So 21 → шаг, 112 →
        // шагов, and −21 → шаг, since the sign is ignored.
        val forms = listOf(1L, 2L, 5L, 11L, 12L, 14L, 21L, 111L, 112L, -21L).map { Localizer.getPlural("steps", it) }
        assertEquals(listOf("шаг", "шага", "шагов", "шагов", "шагов", "шагов", "шаг", "шагов", "шагов", "шаг"), forms)
        // formatCount puts the number before its plural form: 5 falls in the many class, so the
        // result is "5 прогулок".
        assertEquals("5 прогулок", Localizer.formatCount(5, "walks"))
    }

    @Test fun englishStringsFormatsAndMarkers() {
        Localizer.loadLanguage("en", false)
        // −1 takes the singular like 1, so the sign is ignored in English too.
        assertEquals(listOf("step", "steps", "step"), listOf(1L, 2L, -1L).map { Localizer.getPlural("steps", it) })
        // iOS-style placeholders, positional and plain
        assertEquals("Fun: place 2 of 7", Localizer.format2("home_games_subtitle_ranked", "Fun", "2", "7"))
        // A key absent from the table comes back as LOC_ERR: followed by the key, not as an
        // exception.
        assertEquals("LOC_ERR:no_such_key", Localizer.getString2("no_such_key"))
        // too few arguments give the raw pattern
        assertEquals("%1\$@: place %2\$@ of %3\$@", Localizer.format2("home_games_subtitle_ranked", "Fun"))
    }

    @Test fun missingLanguageLeavesAnEmptyTable() {
        // "xx" has no table, so loading it leaves the current table empty and every lookup falls
        // back to LOC_ERR.
        Localizer.loadLanguage("xx", false)
        assertTrue(Localizer.getCurrent().strings.isEmpty())
        assertEquals("LOC_ERR:settings_title", Localizer.getString2("settings_title"))
    }
}
