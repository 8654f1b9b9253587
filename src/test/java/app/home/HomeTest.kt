package app.home

import net.quavilin.your_territory.MainActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.createGraph
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth2.AuthConfig
import app.dispatch.LambdaDispatcher
import app.map.mapViewIn
import app.nav.NavAction
import app.nav.RouteNavigator
import app.network.GameApiClient
import net.quavilin.your_territory.App
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.recording.TrackingSession
import net.quavilin.your_territory.core.recording.RecordingService
import standin.GameServer
import java.time.Instant

/** The home route from the app's start, against the stand-in server: its data and its taps. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class HomeTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = GameServer().start()

    @After fun tearDown() = server.stop()

    /** A call to the stand-in as the user behind [token] (token-h: the app's user). */
    private fun post(route: String, vararg form: Pair<String, String>, token: String = "token-h") {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        OkHttpClient().newCall(Request.Builder().url("${server.baseUrl}$route?token=$token").post(body).build()).execute().use { check(it.isSuccessful) }
    }

    /** Runs frames (the stand-in answers on its own threads) until [done] holds. */
    /** The app signed in as token-h, as the sign-in screen leaves it on success (k3.ApiCallback): the app's login handler. */
    private fun signedIn(): App {
        val app = ApplicationProvider.getApplicationContext<App>()
        AuthStorage(app).prefs.edit().putString("token_auth", "token-h").commit()
        app.authState.updateSelection()
        @Suppress("UNCHECKED_CAST")
        (app.authConfigurator.authHandler!!.loginHandler as () -> Unit)()
        return app
    }

    private fun frames(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
    }

    @Test fun homeShowsTheServersDataAndItsButtonsNavigate() {
        System.setProperty("yt.map.offline", "true")
        GameApiClient.baseUrl = server.baseUrl
        AuthConfig.serverUrl = server.rootUrl
        // On the server: one game of the user's and one uploaded walk of 150 m².
        post("games.php", "name" to "Park", "type" to "open", "center_lat" to "55.7", "center_lng" to "37.6", "radius_m" to "1000")
        post(
            "tracks.php", "recorded_at" to Instant.now().toString(), "area_sq_m_raw" to "150", "distance_m" to "80",
            "steps_count" to "100", "is_closed" to "1",
            "polygon" to """{"type":"Polygon","coordinates":[[[37.6,55.7],[37.601,55.7],[37.601,55.701],[37.6,55.7]]]}""",
        )
        val app = signedIn()

        // The GPS badge pulses without end, so frames run only when the test advances the clock.
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use { scenario ->
            frames { compose.onAllNodesWithText("Park: you are the only player so far").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("150 m²").assertExists()
            compose.onNodeWithText("1 TERRITORY · 100 STEPS").assertExists()
            // The hero card's map draws the zone (my_zone's shape: the walk's polygon).
            lateinit var map: MapView
            scenario.onActivity { map = mapViewIn(it) }
            frames { map.overlays.any { it is Polygon } }
            val ring = map.overlays.filterIsInstance<Polygon>().single().actualPoints
            assertEquals(listOf(55.7 to 37.6, 55.7 to 37.601, 55.701 to 37.601), ring.take(3).map { it.latitude to it.longitude })

            // A tap (the header's profile button) leaves home for its route; back returns to it.
            compose.onNodeWithContentDescription("Profile").performClick()
            frames { compose.onAllNodesWithText("Start walk").fetchSemanticsNodes().isEmpty() }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            frames { compose.onAllNodesWithText("Start walk").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test fun startWalkRecordsAWalkAndLandsOnTheMapsHud() {
        System.setProperty("yt.map.offline", "true")
        GameApiClient.baseUrl = server.baseUrl
        val app = ApplicationProvider.getApplicationContext<App>()
        // Permissions granted and the app exempt from battery optimisation: no system dialog opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACTIVITY_RECOGNITION,
            android.Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            frames { compose.onAllNodesWithText("Start walk").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Start walk").performScrollTo().performClick()
            // The map with the recording walk's HUD, the walk recording in the foreground service.
            frames { compose.onAllNodesWithText("Area").fetchSemanticsNodes().isNotEmpty() }
            assertTrue((app.component.trackerProvider.get() as TrackingSession).isRecording())
            val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()
            assertTrue(started.toString(), RecordingService::class.java.name in started)
        }
    }

    @Test fun aSharedGameShowsTheUsersPlaceByArea() {
        System.setProperty("yt.map.offline", "true")
        GameApiClient.baseUrl = server.baseUrl
        AuthConfig.serverUrl = server.rootUrl
        // Another player's game, joined by the user; each then captures a walk, the other player's the larger.
        post("games.php", "name" to "Park", "type" to "closed", "center_lat" to "55.7", "center_lng" to "37.6", "radius_m" to "1000", "invite_code" to "PARK", token = "token-o")
        post("games_join.php", "invite_code" to "PARK")
        listOf("token-o" to "300", "token-h" to "150").forEach { (token, area) ->
            post("tracks.php", "recorded_at" to Instant.now().toString(), "area_sq_m_raw" to area, "distance_m" to "80", "steps_count" to "100", "is_closed" to "1",
                "polygon" to """{"type":"Polygon","coordinates":[[[37.6,55.7],[37.601,55.7],[37.601,55.701],[37.6,55.7]]]}""", token = token)
        }
        val app = signedIn()
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            frames { compose.onAllNodesWithText("Park: place 2 of 2").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test fun everyHomeActionOpensARouteOfTheGraph() {
        val nav = NavHostController(ApplicationProvider.getApplicationContext())
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        @Suppress("UNCHECKED_CAST")
        nav.graph = nav.createGraph("home", builder = LambdaDispatcher(27, nav, NavAction(nav, 0)) as (NavGraphBuilder) -> Unit)
        // The home screen's navigator (RouteContent: RouteNavigator kind 4) takes the action's route.
        HomeAction.entries.forEach { action ->
            RouteNavigator(nav, 4)(action.route)
            assertEquals(action.route, nav.currentBackStackEntry!!.destination.route)
        }
    }
}
