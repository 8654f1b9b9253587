package app.nav

import android.app.Activity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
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

/** From the app's start, the statistics, settings and profile routes show their screens (their jobs: ScreenRoutesTest);
 * a new nickname becomes the account's name. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ScreensFromStartTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val server = GameServer().start()

    @After fun tearDown() = server.stop()

    /** The app from the launcher's intent, signed in with [token] against the stand-in server. */
    private fun startSignedIn(token: String): ActivityScenario<Activity> {
        GameApiClient.baseUrl = server.baseUrl
        // Animations off, as on a test device: the home screen's GPS badge pulses without end.
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        AuthConfig.instance.storage.prefs.edit().putString("token_auth", token).commit()
        app.authState.updateSelection()
        return ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @Test fun statisticsSettingsAndProfileOpenFromTheStart() {
        // Signed in, so the profile shows the account's actions.
        startSignedIn("token-screens").use { scenario ->
            compose.waitForIdle()
            for ((route, key) in listOf("statistics" to "stats_scope_games", "settings" to "settings_theme", "profile" to "profile_logout_button")) {
                scenario.onActivity { appNavController(it).navigate(route) }
                compose.waitUntil(10_000) { compose.onAllNodesWithText(Localizer.getString2(key), ignoreCase = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
                scenario.onActivity { appNavController(it).popBackStack() }
                compose.waitForIdle()
            }
        }
    }

    @Test fun aNewNicknameBecomesTheAccountsName() {
        startSignedIn("token-name").use { scenario ->
            // The start's sync has loaded the account (its name is the server's default).
            compose.waitUntil(10_000) { app.repository.user.value != null }
            scenario.onActivity { appNavController(it).navigate("profile") }
            compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performClick()
            compose.onNode(hasSetTextAction()).performTextReplacement("  Walker Anna ")
            compose.onNode(hasSetTextAction()).performImeAction()
            // The server's reply is kept as the account: the new name holds at once, not from the next sync.
            compose.waitUntil(10_000) { app.repository.user.value?.myName == "Walker Anna" }
        }
    }
}
