/*
 * Checks that a game's territories, fetched from a local GameServer, become map overlays in the
 * right colour, without fetching any tiles. The test signs in and creates a game. It uploads one
 * closed track and reads the user's id. It then turns the fetched territories into layers with
 * GameZones and runs one MapLayerUpdater pass on an offline MapView. The order matters: the server
 * URL and auth token must be in place before the API calls, and the offline property must be set
 * before initMapConfiguration.
 */
package app.lanmera

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth2.AuthConfig
import app.map.LocationState
import app.map.MapLayerUpdater
import app.map.initMapConfiguration
import app.map.mapOffline
import app.network.ConnectivityMonitor
import app.network.GameApiClient
import app.network.dto.NearbyGameType
import app.settings.PreferenceStore
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.GameServer

/** The chosen game's territories from the stand-in server, drawn on the map (no tiles fetched). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MapTerritoriesTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so every test starts its own server here and
     * stops it in tearDown.
     */
    private val server = GameServer().start()

    @After fun tearDown() = server.stop()

    @Test fun chosenGameTerritoriesAreDrawnAsPolygonsInTheOwnersColour() = runBlocking {
        // This is set before the client below is built, so every request goes to the local server.
        GameApiClient.baseUrl = server.baseUrl
        val storage = AuthStorage(ctx)
        AuthConfig.instance = AuthConfig(AuthConfig.Builder(storage, AuthConfig.serverUrl))
        // commit() writes synchronously, so the token is already stored when the first request
        // below is sent.
        storage.prefs.edit().putString("token_auth", "token-a").commit()
        val api = GameApiClient(OkHttpClient(), PreferenceStore(ctx), ConnectivityMonitor(ctx))
        val game = api.createGame("Park", NearbyGameType.Closed, 55.7, 37.6, 500, "").game
        // GeoJSON lists points as [longitude, latitude], so the ring's first corner [37.6, 55.7]
        // is latitude 55.7, longitude 37.6, as the last assertion expects.
        api.uploadTrack("""{"type":"Polygon","coordinates":[[[37.6,55.7],[37.6005,55.7],[37.6005,55.7005],[37.6,55.7]]]}""",
            """{"type":"LineString","coordinates":[[37.6,55.7],[37.6005,55.7]]}""", 1_700_000_600_000, 1_700_000_000_000, 300.0, 400, 1500.0, "[]", true)
        // This id is passed to layers() as the owner to match. The polygon drawn in MINE shows
        // that the uploaded territory is credited to this user.
        val me = api.fetchAreaHistory().idUser

        // The three colour ints are handed over in this order, and only the first is checked
        // against the drawn outline.
        val layers = GameZones(game.id, api.fetchGameTerritories(game.id)).layers(me, MINE, OTHERS, CONTESTED)
        // This must be set before initMapConfiguration. With mapOffline true, the MapView below is
        // told not to use a data connection.
        System.setProperty("yt.map.offline", "true")
        initMapConfiguration(ctx)
        val state = LocationState()
        state.map = MapView(ctx).also { it.setUseDataConnection(!mapOffline) }
        // A single invoke on the map is enough to place the layers as overlays, and the overlays
        // are read straight afterwards.
        MapLayerUpdater(state, layers, false, false, null, false, null, null, null, 0f, 1f, 0, null, {}, null, null).invoke(state.map)

        // single() fails unless exactly one Polygon overlay exists, so the one uploaded track must
        // yield exactly one territory.
        val polygon = state.map.overlays.filterIsInstance<Polygon>().single()
        assertEquals(MINE, polygon.outlinePaint.color)
        // Only the first three points are compared. Each is shown as (latitude, longitude), which
        // reverses the GeoJSON order.
        assertEquals(listOf(55.7 to 37.6, 55.7 to 37.6005, 55.7005 to 37.6005), polygon.actualPoints.take(3).map { it.latitude to it.longitude })
    }

    private companion object {
        const val MINE = 0xFF00AA00.toInt()
        const val OTHERS = 0xFF0000AA.toInt()
        const val CONTESTED = 0xFFAA0000.toInt()
    }
}
