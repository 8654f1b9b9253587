/*
 * Checks that a launched AuthController.observeSession maps the theme setting to
 * AppCompatDelegate's night mode and rebuilds AuthConfig with a dark accent. It also checks that
 * AuthManager sign-in and sign-out notifications reach onAuthChanged. A second check shows that
 * adding listeners only when not already contained keeps one of two equal AuthListeners.
 */
package app.auth

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthConfig
import app.auth2.AuthManager
import app.localization.Localizer
import app.settings.PreferenceStore
import app.settings.ThemeMode
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AuthControllerTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    @Test fun sessionFollowsTheThemeAndReportsSignInAndOut() = runBlocking {
        Localizer.appContext = ctx
        Localizer.loadLanguage("en", true)
        val settings = PreferenceStore(ctx)
        val state = SelectionState()
        val controller = AuthController(ctx, settings, AuthStorage(ctx), SettingsDeviceId(settings), state)
        val seen = mutableListOf<String?>()
        controller.onAuthChanged = { seen += it }
        // App registers the listener once: an equal one is not added twice.
        AuthManager.listeners.clear()
        // contains uses AuthListener equality: two listeners over the same state count as equal,
        // so only the first is added.
        listOf(AuthListener(state), AuthListener(state)).forEach { if (!AuthManager.listeners.contains(it)) AuthManager.listeners.add(it) }
        assertEquals(1, AuthManager.listeners.size)

        // The collector runs on runBlocking's single thread, so each yield below gives it a turn
        // to react before the next assertion.
        val session = launch { controller.observeSession() }
        yield()
        settings.setThemeMode(ThemeMode.Dark)
        yield()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The sign-in screen is set up again with the dark accent.
        assertEquals(-12851578, AuthConfig.instance.accentColor)
        settings.setThemeMode(ThemeMode.System)
        yield()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        AuthManager.notifyListeners(true)
        yield()
        AuthManager.notifyListeners(false)
        yield()
        session.cancel()
        // The first null arrives before either notification; sign-in then reports the install id
        // and sign-out reports null.
        assertEquals(listOf(null, settings.getInstallId(), null), seen)
    }
}
