package app.nav

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthConfig
import app.localization.Localizer
import app.network.GameApiClient
import net.quavilin.your_territory.App
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.GameServer

/** From the app's start, the statistics, settings and profile routes show their screens (their jobs: ScreenRoutesTest). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ScreensFromStartTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val server = GameServer().start()

    @After fun tearDown() = server.stop()

    @Test fun statisticsSettingsAndProfileOpenFromTheStart() {
        GameApiClient.baseUrl = server.baseUrl
        // Animations off, as on a test device: the home screen's GPS badge pulses without end.
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Signed in, so the profile shows the account's actions.
        AuthConfig.instance.storage.prefs.edit().putString("token_auth", "token-screens").commit()
        app.authState.updateSelection()
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use { scenario ->
            compose.waitForIdle()
            for ((route, key) in listOf("statistics" to "stats_scope_games", "settings" to "settings_theme", "profile" to "profile_logout_button")) {
                scenario.onActivity { appNavController(it).navigate(route) }
                compose.waitUntil(10_000) { compose.onAllNodesWithText(Localizer.getString2(key), ignoreCase = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
                scenario.onActivity { appNavController(it).popBackStack() }
                compose.waitForIdle()
            }
        }
    }
}
