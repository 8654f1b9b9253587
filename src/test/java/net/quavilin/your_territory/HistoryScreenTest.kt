package net.quavilin.your_territory

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.navigation.NavHostController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth2.AuthConfig
import app.nav.appNavController
import app.network.ConnectivityMonitor
import app.network.GameApiClient
import app.localization.Localizer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.GameServer
import storage.WalkEntity
import storage.WalkPointEntity

/** The history route and the track detail from the app's start (MainActivity from the launcher, the stand-in server). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val app = ctx as App
    private val server = GameServer().start()
    private val api = GameApiClient(okhttp3.OkHttpClient(), app.settings, ConnectivityMonitor(ctx))
    private val now = System.currentTimeMillis()
    private val DELETE = Localizer.getString2("walk_history_delete_confirm")
    private lateinit var scenario: ActivityScenario<Activity>

    init {
        GameApiClient.baseUrl = server.baseUrl
        AuthConfig.serverUrl = server.rootUrl
        AuthStorage(ctx).prefs.edit().putString("token_auth", "token-a").commit()
        app.authState.updateSelection()
    }

    @After fun tearDown() {
        if (::scenario.isInitialized) scenario.close()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits, running the main looper, until [done] holds. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    /** A closed square walk stored on the phone with [status]. */
    private fun storeWalk(id: String, status: String, lastAttemptAt: Long? = null) = runBlocking {
        val dao = app.component.walkDao()
        dao.insertWalk(WalkEntity(id = id, capturedAt = now, firstPointAt = now - 60_000, areaSquareMeters = 2500.0,
            distanceMeters = 220.0, stepsCount = 300, status = status, rejectionReason = "HTTP 503",
            lastAttemptAt = lastAttemptAt))
        val corners = listOf(55.7 to 37.6, 55.7 to 37.6008, 55.7005 to 37.6008, 55.7005 to 37.6, 55.7 to 37.6)
        dao.upsertPoints(corners.mapIndexed { i, (lat, lng) -> WalkPointEntity(id, i, now - 60_000 + i * 10_000L, lat, lng, 5.0, 1.2) })
    }

    /** A walk uploaded to the stand-in from another phone: it reaches this one through the list sync. */
    private fun serverWalk() = runBlocking {
        api.uploadTrack(
            """{"type":"Polygon","coordinates":[[[37.6,55.7],[37.6005,55.7],[37.6005,55.7005],[37.6,55.7]]]}""",
            """{"type":"LineString","coordinates":[[37.6,55.7],[37.6005,55.7]]}""",
            now - 600_000, now - 1_200_000, 400.0, 500, 2500.0, "[]", true,
        ).idTrack
    }

    private fun stored() = runBlocking { app.walks.walks.first() }

    private fun serverTracks() = runBlocking { api.fetchTracksList() }.tracks

    /** Starts the app as the launcher does and opens [route] on its navigation graph. */
    private fun open(route: String): NavHostController {
        val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        scenario = ActivityScenario.launch(intent)
        lateinit var nav: NavHostController
        scenario.onActivity { nav = appNavController(it) }
        nav.navigate(route)
        compose.waitForIdle()
        return nav
    }

    @Test fun historyShowsLocalAndServerWalksByMonthWithTotals() {
        serverWalk()
        storeWalk("local", "rejected")
        // The totals are the server's, as the app last loaded them (me.php).
        runBlocking { app.repository.loadUser() }
        open("history")
        until { stored().size == 2 }
        compose.waitForIdle()
        compose.onNodeWithText("History").assertExists()
        // The header shows the server's totals; both walks stand under this month's label.
        compose.onNodeWithText("1 walk · 2500 m²", ignoreCase = true).assertExists()
        val month = java.time.YearMonth.now().month.getDisplayName(java.time.format.TextStyle.FULL_STANDALONE, java.util.Locale.US)
        compose.onNodeWithText(month, ignoreCase = true).assertExists()
        assertEquals(2, compose.onAllNodesWithText("2500 m²").fetchSemanticsNodes().size)
    }

    @Test fun swipingAWalkAndConfirmingDeletesItHereAndOnTheStandIn() {
        serverWalk()
        open("history")
        until { stored().size == 1 }
        compose.waitForIdle()
        compose.onNodeWithText("2500 m²", substring = true).performTouchInput { swipeLeft() }
        compose.waitForIdle()
        compose.onNodeWithText(DELETE).performClick()
        until { serverTracks().isEmpty() && stored().isEmpty() }
    }

    @Test fun retryUploadsAFailedWalkAtOnce() {
        // Tried a moment ago: the queue waits ten seconds before it tries again by itself.
        storeWalk("failed", "failed", lastAttemptAt = System.currentTimeMillis())
        open("history")
        until { stored().size == 1 }
        compose.waitForIdle()
        // The waiting walks stand under the retry-all link, with the hint under them.
        compose.onNodeWithText("Upload all again").assertExists()
        compose.onNodeWithText("Waiting to upload").assertExists()
        compose.onNodeWithText("Upload again").performClick()
        until { serverTracks().size == 1 && stored().single().status == "uploaded" }
    }

    @Test fun openingAWalkShowsItsTrackDetail() {
        serverWalk()
        val nav = open("history")
        until { stored().size == 1 }
        compose.waitForIdle()
        compose.onNodeWithText("2500 m²", substring = true).performClick()
        compose.waitForIdle()
        assertEquals("trackDetail/{id}", nav.currentDestination!!.route)
        // The detail loads the walk's server track (track.php): its route and inside-outline figures.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Along the route").fetchSemanticsNodes().isNotEmpty() }
        // The route's path line stays in one cell of the stand-in's grid (0.001°), 6983 m² at 55.7° N.
        compose.onNodeWithText("6983 m²").assertExists()
        compose.onNodeWithText("1 cell").assertExists()
        compose.onNodeWithText("Walk").assertExists()
    }
}
