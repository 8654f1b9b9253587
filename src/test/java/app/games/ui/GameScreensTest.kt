package app.games.ui

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthConfig
import app.nav.appNavController
import app.network.GameApiClient
import app.network.dto.GamesListResponse
import app.network.dto.MeResponse
import app.network.dto.NearbyGameType
import kotlinx.coroutines.runBlocking
import net.quavilin.your_territory.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.GameServer

/**
 * The game routes from the app's start (App, then MainActivity from the launcher intent, the route
 * opened on its NavHost) against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class GameScreensTest {
    /**
     * An empty rule, because each test starts its own activity through ActivityScenario rather
     * than through the rule.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val server = GameServer().start()
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * Resolved from the app's component on each access, so calls go through the same client the
     * screens use.
     */
    private val api get() = app.component.remoteProvider.get() as GameApiClient

    @Before fun setUp() {
        // Animations off, as on a test device: the home screen's GPS badge pulses without end.
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        GameApiClient.baseUrl = server.baseUrl
        // Both the game API and the auth config point at this test's server, before any screen
        // issues a request.
        AuthConfig.serverUrl = server.rootUrl
    }

    @After fun tearDown() = server.stop()

    private fun signIn(token: String) {
        AuthConfig.instance.storage.prefs.edit().putString("token_auth", token).commit()
        // updateSelection makes the app pick up the token just committed, so later calls act as
        // the new account.
        app.authState.updateSelection()
        // The members list shows each account under its nickname: the token here.
        runBlocking { api.sendRequest("POST", "me.php", mapOf("_method" to "PATCH", "nickname" to token), MeResponse.serializer()) }
    }

    private fun game(name: String, code: String? = null) = runBlocking {
        // No code makes an Open game; a code makes a Closed one, e.g. game("Park", "ABC123") is
        // Closed with invite code ABC123.
        api.createGame(name, if (code == null) NearbyGameType.Open else NearbyGameType.Closed, 55.75, 37.61, 1000, code).game
    }

    /**
     * Reads the signed-in account's games from the server itself, independent of what the UI
     * shows.
     */
    private fun myGames() = runBlocking { api.sendRequest("GET", "games.php", emptyMap(), GamesListResponse.serializer()).games }

    /** The app from the launcher's intent, then [route] opened on its navigation controller (as a tap would). */
    private fun launch(route: String): ActivityScenario<Activity> {
        val scenario = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The launched UI is left to settle first; navigate then runs on the main thread through
        // onActivity.
        compose.waitForIdle()
        scenario.onActivity { appNavController(it).navigate(route) }
        return scenario
    }

    private fun text(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        // Polls for up to 10 000 ms and throws on timeout; the first match is returned when
        // several nodes share the text.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodesWithText(text, substring)[0]
    }

    private fun gone(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * Each member row has its own ⋮, so the button is chosen by its parent's test tag, which is
     * the member's name.
     */
    private fun memberMenu(name: String) = compose.onNode(hasText("⋮") and hasParent(hasTestTag(name))).performClick()

    @Test fun homeListsMyGamesAndJoinsOneByInviteCode() {
        // Park is the friend's Closed game and Mine the owner's; the owner stays signed in for the
        // launch.
        signIn("friend"); game("Park", "ABC123")
        signIn("owner"); game("Mine")
        launch("games").use {
            text("Mine")
            // A wrong code shows the server's error; the next join clears it.
            compose.onNode(hasSetTextAction()).performTextInput("zzz999")
            text("Join").performClick()
            text("error_game_not_found")
            // The field keeps letters and digits only, uppercased.
            compose.onNode(hasSetTextAction()).performTextReplacement("abc-12 3")
            text("Join").performClick()
            // The joined game's detail opens.
            text("Park")
            // Waits until the app's repository holds both games before comparing with the server.
            compose.waitUntil(10_000) { app.repository.games.value.size == 2 }
            assertEquals(setOf("Mine", "Park"), myGames().map { it.name }.toSet())
            // Popping the detail returns to home, which must no longer show the earlier error.
            it.onActivity { activity -> appNavController(activity).popBackStack() }
            text("Mine")
            assertEquals(0, compose.onAllNodesWithText("error_game_not_found").fetchSemanticsNodes().size)
        }
    }

    @Test fun findListsNearbyGamesAndAPreviewJoins() {
        signIn("friend"); val park = game("Park")
        signIn("owner")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The simulated fix is about 0.001° north and east of Park's centre, roughly 111 m and 63
        // m, so about 128 m away, inside its 1000 m radius.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.751; longitude = 37.611; time = System.currentTimeMillis() })
        launch("gameFind").use {
            text("Park").performClick()
            // Not a member yet: the detail opens as a preview with a join button.
            text("Join").performClick()
            gone("Join")
            // The owner had no game before, so the joined Park is the only one.
            assertEquals(listOf(park.id), myGames().map { it.id })
        }
    }

    @Test fun createMakesAGameThatAppearsInTheList() {
        signIn("owner")
        launch("games").use {
            text("Create game").performClick()
            text("Radius", substring = true)
            // The first text field takes the name and the second the invite code; "ab-12 c" is
            // saved as AB12C.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Lake")
            compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("ab-12 c")
            text("Create game").performClick()
            // Back on the games home, which lists the new game.
            text("Find games")
            text("Lake")
            // Entering a code made the game Closed.
            assertEquals(NearbyGameType.Closed, myGames().single().type)
            assertEquals("AB12C", myGames().single().inviteCode)
        }
    }

    @Test fun detailShowsMembersAndItsMenuCopiesTheCodeAndLeaves() {
        signIn("owner")
        val park = game("Park", "ABC123")
        signIn("friend"); runBlocking { api.joinGame("ABC123", null) }
        // preview=false opens the member view of the detail, not the preview with a join button.
        launch("gameDetail/${park.id}?preview=false").use {
            text("Park")
            text("owner"); text("friend")
            // The first ⋮ found is the game's own menu.
            text("⋮").performClick()
            text("Copy invite code").performClick()
            val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals("ABC123", clipboard.primaryClip!!.getItemAt(0).text)
            text("⋮").performClick()
            text("Leave game").performClick()
            // Back on home; the game is no longer mine.
            gone("friend")
            // The friend, still signed in, left Park and so has no games left.
            assertEquals(emptyList<Any>(), myGames())
        }
    }

    @Test fun ownerKicksBansUnbansEditsAndDeletes() {
        signIn("owner")
        val park = game("Park", "ABC123")
        signIn("friend"); runBlocking { api.joinGame("ABC123", null) }
        signIn("other"); runBlocking { api.joinGame("ABC123", null) }
        // Two members joined by code; the owner signs back in to moderate them.
        signIn("owner")
        launch("gameDetail/${park.id}?preview=false").use {
            text("other")
            memberMenu("other"); text("Remove from game").performClick()
            gone("other")
            memberMenu("friend"); text("Ban").performClick()
            // Ban keeps friend listed; the following unban removes friend from the list, as the
            // API test also shows.
            memberMenu("friend"); text("Unban").performClick()
            gone("friend")

            text("⋮").performClick()
            text("Edit game").performClick()
            text("New code")
            compose.onNode(hasSetTextAction() and hasText("Park")).performTextReplacement("Lake")
            // Each field is found by its current text; the code is replaced with lowercase
            // "nord55".
            compose.onNode(hasSetTextAction() and hasText("ABC123")).performTextReplacement("nord55")
            text("OK").performClick()
            // Back on the detail, under the new name; the code is kept as a join sends it.
            gone("New code")
            text("Lake")
            assertEquals("Lake", myGames().single().name)
            assertEquals("NORD55", myGames().single().inviteCode)

            text("⋮").performClick()
            text("Delete game").performClick()
            // Deletion is checked by polling the server until the owner's list is empty.
            compose.waitUntil(10_000) { myGames().isEmpty() }
        }
    }
}
