/*
 * Exercises GameApiClient against the in-process GameServer from standin, covering tracks, games,
 * territories, the profile, and how failures map to exception types. Before each test, setUp
 * points the client's static baseUrl at that server, installs a fresh AuthConfig over an
 * AuthStorage, stores a token and builds the client. Switching users is done by rewriting the
 * stored token between calls, and the calls that follow act as the account behind the new token.
 */
package app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth2.AuthConfig
import app.network.dto.GameExitType
import app.network.dto.GameMembersResponse
import app.network.dto.GamesListResponse
import app.network.dto.MeResponse
import app.network.dto.MyZoneResponse
import app.network.dto.NearbyGameType
import app.network.dto.PlayerStatus
import app.network.dto.TrackDeleteResponse
import app.settings.PreferenceStore
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.GameServer

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class GameApiClientTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val server = GameServer().start()
    private lateinit var storage: AuthStorage
    private lateinit var api: GameApiClient

    /**
     * A closed ring of four positions, with the last equal to the first, about 0.0005 degrees on a
     * side; fetchTrack later returns it as a polygon with exactly one ring.
     */
    private val square = """{"type":"Polygon","coordinates":[[[37.6,55.7],[37.6005,55.7],[37.6005,55.7005],[37.6,55.7]]]}"""

    @Before fun setUp() {
        GameApiClient.baseUrl = server.baseUrl
        storage = AuthStorage(ctx)
        // A new AuthConfig over this test's storage, so the tokens that signIn writes are the ones
        // requests carry.
        AuthConfig.instance = AuthConfig(AuthConfig.Builder(storage, AuthConfig.serverUrl))
        signIn("token-a")
        api = GameApiClient(OkHttpClient(), PreferenceStore(ctx), ConnectivityMonitor(ctx))
    }

    @After fun tearDown() = server.stop()

    /**
     * Writes the token straight into storage; this is the only step needed to act as another
     * account in the calls that follow.
     */
    private fun signIn(token: String) = storage.prefs.edit().putString("token_auth", token).commit()

    /**
     * The two times are 600_000 ms apart, which the server reports as a 600 s duration; the
     * distance 1234.5678 and area 2500.125 come back cut to two decimals, as 1234.57 and 2500.12.
     */
    private suspend fun upload(closed: Boolean = true) = api.uploadTrack(square, """{"type":"LineString","coordinates":[[37.6,55.7],[37.6005,55.7]]}""",
        1_700_000_600_000, 1_700_000_000_000, 1234.5678, 800, 2500.125, "[]", closed)

    @Test fun uploadedTrackIsListedFetchedAndDeleted() = runBlocking {
        val up = upload()
        assertEquals("2023-11-14T22:23:20Z", api.fetchTrack(up.idTrack).track.recordedAt)
        assertEquals(600, up.serverMetrics!!.durationSec)
        assertEquals(1234.57, api.fetchTracksList().tracks.single().distanceM, 0.0)
        assertEquals(1, api.fetchTrack(up.idTrack).track.polygon.coordinates.size)
        // Track deletion has no named method here, so it goes through the generic sendRequest with
        // the reply's serializer.
        api.sendRequest("POST", "track_delete.php", mapOf("id_track" to up.idTrack), TrackDeleteResponse.serializer())
        assertTrue(api.fetchTracksList().tracks.isEmpty())
    }

    @Test fun gamesAreCreatedJoinedModeratedAndLeft() = runBlocking {
        // A closed game centred on 55.7, 37.6 with radius 500; the update then renames it and sets
        // the invite code CODE1.
        val game = api.createGame("Park", NearbyGameType.Closed, 55.7, 37.6, 500, "").game
        api.updateGame(game.id, "Big park", null, "CODE1")
        assertEquals("Big park", api.sendRequest("GET", "games.php", emptyMap(), GamesListResponse.serializer()).games.single().name)
        val owner = api.fetchAreaHistory().idUser

        // Second account: 55.701 lies about 111 m north of the centre, inside the 500 m radius, so
        // the game is listed nearby but not as joined.
        signIn("token-b")
        val near = api.fetchNearbyGames(55.701, 37.6, false).games.single()
        assertFalse(near.isMember)
        try { api.joinGame(null, game.id); fail("a closed game needs its code") } catch (e: ApiException) { assertEquals("error_invite_required", e.message) }
        // The invite code alone, with no game id, is enough to join; the count of 2 is the owner
        // plus this account.
        assertEquals(2, api.joinGame("CODE1", null).game.membersCount)
        val me = api.fetchAreaHistory().idUser

        // Back as owner: ban the second account, check its status and the owner flag, then have
        // the owner leave.
        signIn("token-a")
        api.moderateGame(game.id, GameExitType.Ban, me)
        val members = api.sendRequest("GET", "games_members.php", mapOf("id_game" to game.id), GameMembersResponse.serializer())
        assertEquals(PlayerStatus.Banned, members.members.single { it.idUser == me }.status)
        assertTrue(members.isOwner)
        api.moderateGame(game.id, GameExitType.Leave)
        assertTrue(api.fetchNearbyGames(0.0, 0.0, true).games.isEmpty())
        // The two tokens map to two distinct accounts.
        assertTrue(owner != me)
    }

    @Test fun territoriesCellsAndZoneComeFromUploadedTracks() = runBlocking {
        val game = api.createGame("Yard", NearbyGameType.Open, 55.7, 37.6, 500, null).game
        upload()
        // The uploaded square becomes the only territory in the open game, its area rounded to
        // 2500.12.
        assertEquals(2500.12, api.fetchGameTerritories(game.id).territories.single().areaSqM, 0.0)
        // 55.7, 37.6 is a corner of the square, so that cell has one visit and its owner is the
        // sole leaderboard entry.
        val cell = api.fetchCellInfo(55.7, 37.6, game.id)
        assertEquals(1, cell.myStats.visitsCount)
        assertEquals(cell.leaderboard.single().idUser, cell.owner!!.idUser)
        assertEquals(2500.12, api.fetchAreaHistory(game.id).days.single().areaSqM, 0.0)
        assertEquals(2500.12, api.sendRequest("GET", "my_zone.php", emptyMap(), MyZoneResponse.serializer()).areaSqM, 0.0)
    }

    @Test fun profileDeviceAndAccountDeletion() = runBlocking {
        // The PATCH travels as a POST that carries a _method field.
        api.sendRequest("POST", "me.php", mapOf("_method" to "PATCH", "nickname" to "Walker"), MeResponse.serializer())
        assertEquals("Walker", api.sendRequest("GET", "me.php", emptyMap(), MeResponse.serializer()).settings.nickname)
        assertEquals(1, api.registerDevice("fcm-1", true).isNotif)
        upload()
        // After deletion, the same token reads an account with zero tracks.
        api.deleteUser()
        assertEquals(0, api.sendRequest("GET", "me.php", emptyMap(), MeResponse.serializer()).stats.tracksCount)
    }

    @Test fun failuresMapToNetworkExceptions() = runBlocking {
        // A 404 reply becomes ApiException with that code; the routes below are then swapped on
        // the live server to force each of the other failures.
        try { api.fetchTrack("nope"); fail() } catch (e: ApiException) { assertEquals(404, e.code) }
        server.routes["track.php"] = { GameServer.Reply(200, buildJsonObject { put("code", 0); put("track", "oops") }) }
        // A string where a track object is expected fails decoding and surfaces as
        // DecodeException.
        try { api.fetchTrack("x"); fail() } catch (e: DecodeException) { assertTrue(e.cause is IllegalArgumentException) }
        server.routes["track.php"] = { GameServer.Reply(500, buildJsonObject { put("detail", "down") }) }
        // A 500 reply becomes HttpException whose message carries the status and the raw body.
        try { api.fetchTrack("x"); fail() } catch (e: HttpException) { assertEquals("""HTTP 500: {"detail":"down"}""", e.message) }
        server.routes["track.php"] = { GameServer.Reply(401, buildJsonObject { put("code", 0) }) }
        try { api.fetchTrack("x"); fail() } catch (e: NotAuthorizedException) {}
        // An empty stored token also ends in NotAuthorizedException.
        signIn("")
        try { api.fetchTracksList(); fail() } catch (e: NotAuthorizedException) {}
        signIn("token-a")
        server.stop()
        // With the server stopped the connection fails, and the IOException arrives wrapped as the
        // cause.
        try { api.fetchTracksList(); fail() } catch (e: WrappedNetworkException) { assertTrue(e.cause is java.io.IOException) }
    }
}
