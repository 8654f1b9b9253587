/*
 * Runs the statistics, profile and settings screens inside a HostActivity under a Compose rule,
 * with a local GameServer behind the App's repositories. The server URLs are set when the instance
 * is built, before the rule starts the activity. open() composes the NavHost, navigates to a raw
 * route and idles. After that, tests drive the UI by localized text and check either
 * PreferenceStore or the server. Work crosses IO threads and the main looper, so idle and await
 * pump both until the expected state appears.
 */
package app.nav

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth.SelectionState
import app.auth2.AuthConfig
import app.dispatch.LambdaDispatcher
import app.localization.Localizer
import app.network.GameApiClient
import app.network.dto.MeResponse
import app.network.dto.NearbyGameType
import app.settings.PreferenceStore
import app.settings.ThemeMode
import app.walk.AppRepository
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.quavilin.auth.AuthActivity
import net.quavilin.your_territory.App
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shape.ThemeDefaults
import standin.GameServer

/**
 * The statistics, profile and settings routes as the app joins them: the app's navigation graph
 * (LambdaDispatcher case 27, as TerritoryRoot hands it to NavHost) under the app's theme, view models
 * from the App's graph through hiltViewModel(), the stand-in server behind the repositories.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenRoutesTest {
    /** A host whose hiltViewModel() reaches the running App's view-model graph, as MainActivity's does. */
    class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        /**
         * hiltViewModel() asks the host for its generated component, and this returns the App's
         * activity component, so the same view-model graph is used.
         */
        override fun generatedComponent(): Any = (application as App).component.viewModels.activityComponent
    }

    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val server = GameServer().start()
    val rule = createAndroidComposeRule<HostActivity>()

    /**
     * The outer rule registers HostActivity with the shadow package manager before the Compose
     * rule launches it.
     */
    @get:Rule val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(ctx.packageManager).addActivityIfNotPresent(ComponentName(ctx, HostActivity::class.java))
        }
    }).around(rule)

    init {
        // Setting both URLs in init runs before the rule chain, so the first requests from the
        // launched activity already reach this server.
        GameApiClient.baseUrl = server.baseUrl
        AuthConfig.serverUrl = server.rootUrl
    }

    /** The app's background requests finish against the server before it stops. */
    @After fun tearDown() {
        // Pending main-looper work runs first. The sleep then gives requests on other threads up
        // to 500 ms to finish before the server stops.
        idle()
        Thread.sleep(500)
        server.stop()
    }

    /** Stores the session token and lets the app's sign-in state see it. */
    private fun signIn(token: String) {
        // commit() writes synchronously, so updateSelection reads the new token.
        AuthStorage(ctx).prefs.edit().putString("token_auth", token).commit()
        ((ctx as App).component.mapperProvider.get() as SelectionState).updateSelection()
    }

    private fun open(route: String) {
        lateinit var nav: NavHostController
        // The NavHost is wrapped as a ComposableLambda so it can be passed as the content argument
        // of ThemeDefaults.drawThemedIcon.
        val content = composableLambdaInstance(2, true, @Composable {
            nav = rememberNavController()
            @Suppress("UNCHECKED_CAST")
            NavHost(nav, "home", builder = LambdaDispatcher(27, nav, NavAction(nav, 0)) as (NavGraphBuilder) -> Unit)
        })
        rule.setContent { ThemeDefaults.drawThemedIcon(true, content as ComposableLambda, currentComposer, 0) }
        // runOnIdle waits until composition has assigned nav before navigating; case 4 opens the
        // raw route.
        rule.runOnIdle { RouteNavigator(nav, 4)(route) }
        idle()
    }

    private fun idle(seconds: Long = 1) {
        // This advances the main looper's clock by the given seconds, running delayed posts, then
        // waits for Compose to settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        rule.waitForIdle()
    }

    /** Idles until [done] holds (work hops between the IO threads, the server and the main looper). */
    private fun await(done: () -> Boolean) {
        // At most 100 rounds of a 30 ms sleep plus an idle(0) give roughly three seconds before
        // the final assert reports failure.
        repeat(100) {
            if (done()) return
            Thread.sleep(30)
            idle(0)
        }
        assertTrue(done())
    }

    /**
     * Text is resolved through the current language, so lookups follow a language switch made
     * during a test.
     */
    private fun text(key: String) = Localizer.getString2(key)

    private fun node(key: String): SemanticsNodeInteraction = rule.onNodeWithText(text(key))

    /**
     * The client is built first, then the token is stored and the app's sign-in state refreshed.
     */
    private fun api(token: String) = GameApiClient(OkHttpClient(), PreferenceStore(ctx), app.network.ConnectivityMonitor(ctx)).also {
        signIn(token)
    }

    /**
     * This calls me.php directly through the client to read the server's view of the user.
     */
    private fun me(api: GameApiClient) = runBlocking { api.sendRequest("GET", "me.php", emptyMap(), MeResponse.serializer()) }

    @Test fun statisticsSwitchesPeriodAndPicksAGameInTheSheet() {
        val api = api("token-stats")
        val beta = runBlocking {
            api.uploadTrack(
                """{"type":"Polygon","coordinates":[[[37.6,55.7],[37.6005,55.7],[37.6005,55.7005],[37.6,55.7]]]}""",
                """{"type":"LineString","coordinates":[[37.6,55.7],[37.6005,55.7]]}""",
                1_700_000_600_000, 1_700_000_000_000, 1000.0, 800, 2500.0, "[]", true,
            )
            api.createGame("Alpha park", NearbyGameType.Closed, 55.7, 37.6, 500, "")
            // Two games are created so the picker has something to filter. Beta's id is kept to
            // check the selection.
            api.createGame("Beta field", NearbyGameType.Closed, 55.7, 37.6, 500, "").game
                // The games sync the app runs after signing in.
                .also { ((ctx as App).component.repositoryProvider.get() as AppRepository).loadGames() }
        }
        open("statistics")
        node("stats_title").assertExists()
        // The period switch appears only after the personal history arrives, so its text signals
        // that loading is done.
        await { rule.onAllNodesWithText(text("stats_period_week")).fetchSemanticsNodes().isNotEmpty() }
        node("stats_total_area").assertExists()
        node("stats_period_week").performClick()
        idle()
        // Index 0 is used because more than one node may carry the scope text.
        rule.onAllNodesWithText(text("stats_scope_games"))[0].performClick()
        await { rule.onAllNodesWithText("Alpha park").fetchSemanticsNodes().isNotEmpty() }
        // The selector row shows the first game; a tap opens the picker sheet with the search field.
        rule.onNodeWithText("Alpha park").performClick()
        idle()
        node("stats_game_picker_title").assertExists()
        // The query has surrounding spaces and a different case, yet Beta field is still expected
        // to be offered next.
        rule.onNode(hasSetTextAction()).performTextReplacement(" beta ")
        idle()
        // One Alpha park node remains (the selector row), so the search has filtered Alpha out of
        // the sheet's list.
        assertTrue(rule.onAllNodesWithText("Alpha park").fetchSemanticsNodes().size == 1)
        rule.onNodeWithText("Beta field").performClick()
        idle()
        // Choosing a game stores its id and closes the sheet.
        assertEquals(beta.id, PreferenceStore(ctx).statsGameId.value)
        node("stats_game_picker_title").assertDoesNotExist()
    }

    /** Pulling the personal tab down syncs the player's totals again (FlowRunner and PlaybackSuspendLambda of the first commit). */
    @Test fun statisticsPullToRefreshShowsTheNewTotals() {
        val api = api("token-pull")
        open("statistics")
        // The chart (with its period switch) shows once the personal history is in.
        await { rule.onAllNodesWithText(text("stats_period_week")).fetchSemanticsNodes().isNotEmpty() }
        // "0.0 km" is visible before the upload, and the total should change only after the
        // refresh gesture.
        rule.onNodeWithText("0.0 km").assertExists()
        runBlocking {
            api.uploadTrack(
                """{"type":"Polygon","coordinates":[[[37.6,55.7],[37.6005,55.7],[37.6005,55.7005],[37.6,55.7]]]}""",
                """{"type":"LineString","coordinates":[[37.6,55.7],[37.6005,55.7]]}""",
                1_700_000_600_000, 1_700_000_000_000, 1000.0, 800, 2500.0, "[]", true,
            )
        }
        // A 400 px downward swipe over 500 ms starting on the period switch triggers the refresh.
        node("stats_period_week").performTouchInput { swipeDown(startY = centerY, endY = centerY + 400f, durationMillis = 500) }
        // The uploaded track should make the total read "1.0 km" once the refresh has run.
        await { rule.onAllNodesWithText("1.0 km").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun profileNicknameReachesTheServerOnFocusLoss() {
        val api = api("token-name")
        open("profile")
        node("profile_title").assertExists()
        // The field is clicked first so it has focus to lose on the IME action.
        rule.onNode(hasSetTextAction()).performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Neo")
        // Leaving the field (the Done action clears focus) saves the name.
        rule.onNode(hasSetTextAction()).performImeAction()
        // The result is checked on the server, not in the UI, polling until the saved name
        // arrives.
        await { me(api).myName == "Neo" }
    }

    @Test fun profileDeletesTheAccountAfterTwoConfirmations() {
        val api = api("token-del")
        // The current user id is read first so that signing in again can be compared.
        val before = me(api).idUser
        open("profile")
        node("profile_delete_account_button").performClick()
        idle()
        node("profile_delete_confirm_message").assertExists()
        // onLast picks the newest node with that text, the dialog's button rather than the
        // screen's.
        rule.onAllNodesWithText(text("profile_delete_account_button")).onLast().performClick()
        idle()
        node("profile_delete_final_message").assertExists()
        rule.onAllNodesWithText(text("profile_delete_account_button")).onLast().performClick()
        // A cleared token shows that the deletion signed the user out.
        await { AuthStorage(ctx).prefs.getString("token_auth", "").isNullOrEmpty() }
        signIn("token-del")
        // The same token now yields a different user id, so the old account is gone.
        assertTrue(me(api).idUser != before)
    }

    @Test fun profileSignOutAsksFirstThenEndsTheSession() {
        api("token-out")
        open("profile")
        node("profile_logout_button").performClick()
        idle()
        node("profile_logout_confirm_message").assertExists()
        rule.onAllNodesWithText(text("profile_logout_button")).onLast().performClick()
        // Confirming the dialog clears the stored token.
        await { AuthStorage(ctx).prefs.getString("token_auth", "").isNullOrEmpty() }
    }

    @Test fun profileSignInOpensTheSignInScreen() {
        // No token is stored here, so the profile shows the sign-in button.
        open("profile")
        node("profile_login_button").performClick()
        idle()
        // nextStartedActivity shows which intent the click launched without actually starting it.
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, started.component?.className)
    }

    @Test fun settingsApplyThemeAndLanguageAtOnceAndPersistTheSwitches() {
        open("settings")
        node("settings_theme").performClick()
        idle()
        node("settings_theme_dark").performClick()
        idle()
        // The theme choice is written to PreferenceStore at once.
        assertEquals(ThemeMode.Dark, PreferenceStore(ctx).themeMode.value)
        // Push and haptics switches, in that order.
        rule.onAllNodes(isToggleable())[0].performClick()
        // Each switch is tapped once from its default, and both should then read false.
        rule.onAllNodes(isToggleable())[1].performClick()
        idle()
        assertFalse(PreferenceStore(ctx).pushEnabled.value)
        assertFalse(PreferenceStore(ctx).hapticsEnabled.value)
        node("settings_language").performClick()
        idle()
        // The language list shows each language by its own name.
        rule.onNodeWithText("Русский").performClick()
        idle()
        // The screen speaks the new language at once, and the choice is stored.
        assertEquals("ru", Localizer.getCurrent().code)
        // Only the title in the new language is checked, so the screen has recomposed without a
        // restart.
        rule.onNodeWithText("Настройки").assertExists()
        assertEquals("ru", PreferenceStore(ctx).language.value)
        // The link may sit below the visible area, so it is scrolled into view before the click.
        node("settings_privacy_policy").performScrollTo().performClick()
        idle()
        val link = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The policy URL carries the newly chosen language code.
        assertTrue(link.dataString!!.contains("doc=privacy&lang=ru"))
    }
}
