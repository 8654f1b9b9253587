package app.lanmera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthConfig
import app.map.mapViewIn
import app.network.GameApiClient
import app.network.dto.MeResponse
import app.network.dto.NearbyGameType
import app.recording.TrackingSession
import kotlinx.coroutines.runBlocking
import net.quavilin.your_territory.App
import net.quavilin.your_territory.MainActivity
import net.quavilin.your_territory.core.recording.RecordingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.GameServer
import storage.WalkEntity
import storage.WalkPointEntity
import java.time.Duration

/**
 * From the app's start: the process holds a recording walk, so MainActivity opens on the
 * "map" route with the HUD; its buttons discard, start and finish walks through TrackingSession and
 * RecordingService. A game picked on the map draws its territories, and a tap opens the cell's sheet.
 * The map runs offline (yt.map.offline).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MapScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val application = ctx as App
    private val server = GameServer().start()
    private val dao = application.component.walkDao()
    private val recorder = application.component.trackerProvider.get() as TrackingSession

    // 10 m north/east steps from a start point.
    private val dLat = 10.0 / 111_195.0
    private val dLng = dLat / Math.cos(Math.toRadians(55.75))

    @Before fun setUp() {
        GameApiClient.baseUrl = server.baseUrl
        app.auth2.AuthConfig.serverUrl = server.rootUrl
        System.setProperty("yt.map.offline", "true")
        // Animations off, as on a test device: the spinner beside the game button turns while territories load.
        android.provider.Settings.Global.putFloat(ctx.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        shadowOf(ctx as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS,
        )
        // A device where the app is already exempt from battery optimisation: no settings screen opens.
        shadowOf(ctx.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(ctx.packageName, true)
        shadowOf(ctx.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After fun tearDown() = server.stop()

    private fun <T> q(block: suspend () -> T): T = runBlocking { block() }

    private fun waitFor(what: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            if (what()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** A walk left recording by an earlier run of the process, with points at (north, east) 10 m steps. */
    private fun recordingWalk(id: String, steps: List<Pair<Double, Double>>) {
        val start = System.currentTimeMillis() - 120_000
        q { dao.insertWalk(WalkEntity(id = id, capturedAt = start, areaSquareMeters = 0.0, distanceMeters = 0.0, stepsCount = 0, status = "recording")) }
        q {
            dao.upsertPoints(steps.mapIndexed { i, (n, e) ->
                WalkPointEntity(id, i, start + i * 5_000L, 55.75 + n * dLat, 37.6 + e * dLng, 5.0, 1.2)
            })
        }
        assertTrue(q { recorder.restoreSession() })
        waitFor { recorder.state.value != null }
    }

    private fun launch(): ActivityScenario<Activity> {
        val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        return ActivityScenario.launch<Activity>(intent).also { compose.waitForIdle() }
    }

    @Test fun theHudsCancelDiscardsTheRecordingWalk() {
        recordingWalk("w1", listOf(0.0 to 0.0, 1.0 to 0.0))
        launch().use {
            // The HUD of the recording walk; its cancel button asks first, Discard drops the walk.
            compose.onNodeWithText("Area").assertExists()
            compose.onNodeWithText("Cancel").performClick()
            // The dialog's title and message (ActionHandlers 17 and 18).
            compose.onNodeWithText("Finish without closing?").assertExists()
            compose.onNodeWithText("The loop is not closed, so no area will be captured.").assertExists()
            compose.onNodeWithText("Discard").performClick()
            waitFor { q { dao.findById("w1") } == null }
            assertFalse(recorder.isRecording())
            assertEquals(0, q { dao.samplesFor("w1") }.size)
            assertEquals(RecordingService::class.java.name, shadowOf(application).nextStoppedService?.component?.className)
        }
    }

    // The "map" route opened through the navigation graph's own deep-link extra (graph id 0, then the route's id).
    private fun launchMap(): ActivityScenario<Activity> = ActivityScenario.launch<Activity>(
        Intent(ctx, MainActivity::class.java).setAction(Intent.ACTION_MAIN)
            .putExtra("android-support-nav:controller:deepLinkIds", intArrayOf(0, "android-app://androidx.navigation/map".hashCode()))
    )

    /** Signed in as Alice, member of the game [name] with a walked 40 m square inside one of its cells. */
    private fun gameWithTerritory(name: String) {
        AuthConfig.instance.storage.prefs.edit().putString("token_auth", "token-a").commit()
        application.authState.updateSelection()
        val api = application.component.remoteProvider.get() as GameApiClient
        q {
            api.sendRequest("POST", "me.php", mapOf("_method" to "PATCH", "nickname" to "Alice"), MeResponse.serializer())
            api.createGame(name, NearbyGameType.Open, 55.75, 37.6, 1000, null)
            api.uploadTrack("""{"type":"Polygon","coordinates":[[[37.6002,55.7502],[37.6006,55.7502],[37.6006,55.7506],[37.6002,55.7506],[37.6002,55.7502]]]}""",
                """{"type":"LineString","coordinates":[[37.6002,55.7502],[37.6006,55.7502]]}""", 1_700_000_600_000, 1_700_000_000_000, 300.0, 400, 1600.0, "[]", true)
            // The player's games as the games tab loads them; the map's picker lists these.
            application.repository.loadGames()
        }
    }

    /** Opens the games menu on the map and picks [name]; returns the map once its territory polygons are drawn. */
    private fun pickGame(scenario: ActivityScenario<Activity>, name: String): MapView {
        compose.waitForIdle()
        // The games menu opens from the control column's third button (WalkScreen: history, follow me, games, game).
        compose.onAllNodes(hasClickAction())[2].performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(name).performClick()
        lateinit var map: MapView
        scenario.onActivity { map = mapViewIn(it) }
        waitFor { map.overlays.any { it is Polygon } }
        return map
    }

    @Test fun aGameChosenOnTheMapDrawsItsTerritories() {
        gameWithTerritory("Park")
        launchMap().use {
            val polygon = pickGame(it, "Park").overlays.filterIsInstance<Polygon>().single()
            assertEquals(listOf(55.7502 to 37.6002, 55.7502 to 37.6006, 55.7506 to 37.6006),
                polygon.actualPoints.take(3).map { p -> p.latitude to p.longitude })
        }
    }

    @Test fun aTapOnTheMapOpensTheCellSheetWithTheServersAnswer() {
        gameWithTerritory("Park")
        launchMap().use {
            val map = pickGame(it, "Park")
            // Looked at closely, as a user zooms in, then tapped inside the walked square.
            map.controller.setZoom(18.0)
            map.controller.setCenter(GeoPoint(55.7504, 37.6004))
            val at = map.projection.toPixels(GeoPoint(55.7504, 37.6004), null)
            val down = SystemClock.uptimeMillis()
            map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat(), 0))
            map.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0))
            // The tap is confirmed once no second tap follows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Alice · 100%").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Alice").assertExists()
        }
    }

    @Test fun theBoundMapTapCallbackAsksForTheCellUnderTheTap() {
        gameWithTerritory("Park")
        val c = application.component
        val vm = WalkViewModel(application.repository, c.remoteProvider.get() as GameApiClient, c.settingsProvider.get() as app.settings.PreferenceStore,
            c.geofenceProvider.get() as location.LocationFetcher, recorder, c.sensorProvider.get() as app.permission.PermissionHelper,
            c.syncServiceProvider.get() as app.walk.UploadManager)
        vm.settings.setMapGameId(application.repository.games.value.single().id)
        app.coroutines.DelegatingCallback(vm).invoke(geo.LatLng(55.7504, 37.6004))
        waitFor { vm.cellInfo.value != null }
        assertEquals("Alice", vm.cellInfo.value?.owner?.name)
    }

    @Test fun theControlColumnsListButtonOpensTheWalkHistory() {
        launchMap().use {
            compose.waitForIdle()
            compose.onAllNodes(hasClickAction())[0].performClick()
            compose.waitForIdle()
            lateinit var nav: androidx.navigation.NavHostController
            it.onActivity { activity -> nav = app.nav.appNavController(activity) }
            assertEquals("history", nav.currentDestination!!.route)
        }
    }

    @Test fun withNoWalkRecordingTheMapShowsTheDevicesLocation() {
        val gps = ctx.getSystemService(LocationManager::class.java)
        shadowOf(gps).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.61; accuracy = 5f })
        launchMap().use {
            lateinit var map: MapView
            it.onActivity { activity -> map = mapViewIn(activity) }
            val marker = map.overlays.filterIsInstance<app.map.LocationMarkerOverlay>().single()
            waitFor { marker.location != null }
            assertEquals(55.75 to 37.61, marker.location!!.latitude to marker.location!!.longitude)
        }
    }

    @Test fun theStartButtonRecordsAWalkInTheForegroundService() {
        launchMap().use {
            compose.waitForIdle()
            compose.onNodeWithText("Start a walk").performClick()
            waitFor { recorder.walkId != null && q { dao.findActiveWalk() } != null }
            assertTrue(recorder.isRecording())
            assertEquals(recorder.walkId, q { dao.findActiveWalk() }!!.id)
            val started = generateSequence { shadowOf(application).nextStartedService }.map { it.component?.className }.toList()
            assertTrue(started.toString(), RecordingService::class.java.name in started)
            compose.onNodeWithText("Area").assertExists()
        }
    }

    @Test fun captureFinishesTheClosedLoopAndSavesTheWalk() {
        // A 20 m square walked back to 10 m from its start: 400 m², closable.
        val square = listOf(0.0 to 0.0, 0.0 to 1.0, 0.0 to 2.0, 1.0 to 2.0, 2.0 to 2.0, 2.0 to 1.0, 2.0 to 0.0, 1.0 to 0.0)
        recordingWalk("w2", square)
        assertTrue(recorder.state.value!!.canCloseNow && recorder.state.value!!.meetsMinimumArea)
        launch().use {
            compose.onNodeWithText("Capture").performClick()
            compose.onNodeWithText("Walk saved").assertExists()
            // Got it closes the dialog (StateSetter 18 clears the message).
            compose.onNodeWithText("Got it").performClick()
            compose.onNodeWithText("Walk saved").assertDoesNotExist()
            assertFalse(recorder.isRecording())
            waitFor { q { dao.findById("w2") }?.status != "recording" }
            val saved = q { dao.findById("w2") }!!
            assertTrue(saved.isClosed)
            assertEquals(400.0, saved.areaSquareMeters, 40.0)
            assertNull(q { dao.findActiveWalk() })
        }
    }
}
