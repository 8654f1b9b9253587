/*
 * Checks that each SettingsViewModel setter takes effect at once and also persists. Each test
 * drives the view model, then reads a fresh PreferenceStore over the same context to see what was
 * written. The language setting is also checked through Localizer's current state, so
 * Localizer.appContext is set before the view model is built.
 */
package app.settings2

import androidx.test.core.app.ApplicationProvider
import app.localization.Localizer
import app.settings.PreferenceStore
import app.settings.ThemeMode
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun themePushHapticsAndLanguagePersistAndApply() {
        Localizer.appContext = context
        val vm = SettingsViewModel(PreferenceStore(context), app.permission.PermissionHelper(context))
        vm.setThemeMode(ThemeMode.Dark)
        vm.setPushEnabled(false)
        vm.setHapticsEnabled(false)
        vm.setLanguage("ru")
        assertEquals("ru", Localizer.getCurrent().code)
        assertTrue(Localizer.getCurrent().chosenByUser)

        // A new store instance rereads storage, so these checks fail if the setters only changed
        // in-memory state.
        val reread = PreferenceStore(context)
        assertEquals(ThemeMode.Dark, reread.themeMode.value)
        assertFalse(reread.pushEnabled.value)
        assertFalse(reread.hapticsEnabled.value)
        assertEquals("ru", reread.language.value)
    }

    @Test fun systemLanguageClearsTheStoredChoice() {
        Localizer.appContext = context
        val store = PreferenceStore(context)
        val vm = SettingsViewModel(store, app.permission.PermissionHelper(context))
        vm.setLanguage("ru")
        // An empty code means the system language: Localizer falls back to en here and drops the
        // user-choice flag, while the store keeps the empty string in place of the earlier ru.
        vm.setLanguage("")
        assertEquals("en", Localizer.getCurrent().code)
        assertFalse(Localizer.getCurrent().chosenByUser)
        assertEquals("", PreferenceStore(context).language.value)
    }
}
