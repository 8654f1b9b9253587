/*
 * Tests UploadManager and WalkRepository end to end against a local GameServer and an in-memory
 * Room database. Walks are written through the DAO and pushed by the queue or by pushNow. The test
 * then reads the stored row back to check status, attemptCount, rejectionReason and serverTrackId.
 * setUp signs in before the API client and uploader are built. Server answers are swapped per test
 * by replacing the tracks.php route, and the original handler is kept in upload so it can be
 * restored.
 */
package app.walk

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth.SelectionState
import app.auth2.AuthConfig
import app.localization.Localizer
import app.network.ConnectivityMonitor
import app.network.GameApiClient
import app.settings.PreferenceStore
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import net.quavilin.your_territory.core.db.TerritoryDatabase
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.GameServer
import storage.WalkEntity
import storage.WalkPointEntity

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class WalkSyncTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val server = GameServer().start()
    private val db = Room.inMemoryDatabaseBuilder(ctx, TerritoryDatabase::class.java).build()
    private val dao = db.walkDao()
    private val storage = AuthStorage(ctx)
    private val authState = SelectionState()
    private lateinit var api: GameApiClient
    private lateinit var uploader: UploadManager
    private lateinit var repository: AppRepository

    // Four fixes a minute apart, starting an hour ago.
    private val start = System.currentTimeMillis() / 1000 * 1000 - 3_600_000

    @Before fun setUp() {
        GameApiClient.baseUrl = server.baseUrl
        AuthConfig.instance = AuthConfig(AuthConfig.Builder(storage, AuthConfig.serverUrl))
        Localizer.appContext = ctx
        // English is loaded so the rejection reasons below can be compared against English text.
        Localizer.loadLanguage("en", true)
        signIn("token-a")
        api = GameApiClient(OkHttpClient(), PreferenceStore(ctx), ConnectivityMonitor(ctx))
        repository = AppRepository(api, db.walkDaoHolder(), authState)
        uploader = UploadManager(dao, api, authState, repository, ConnectivityMonitor(ctx))
    }

    @After fun tearDown() {
        server.stop()
        db.close()
    }

    /**
     * An empty token signs out: the token is committed synchronously, then SelectionState rereads
     * it.
     */
    private fun signIn(token: String) {
        storage.prefs.edit().putString("token_auth", token).commit()
        authState.updateSelection()
    }

    /**
     * The default capture time, start plus 180 s, equals the fourth fix written by saveWalk, so a
     * default walk spans three minutes.
     */
    private fun walk(id: String, status: String = "pending", at: Long = start + 180_000, serverTrackId: String? = null) =
        WalkEntity(id = id, capturedAt = at, areaSquareMeters = 150.0, distanceMeters = 80.0, stepsCount = 100, status = status, serverTrackId = serverTrackId)

    private suspend fun saveWalk(id: String, points: Int = 4, status: String = "pending") {
        dao.insertWalk(walk(id, status))
        // Point i lies at start plus i minutes. Latitude alternates with i mod 2 and longitude
        // steps with i div 2, so four points visit the corners of a rectangle about 55 m by 31 m.
        dao.upsertPoints((0 until points).map { WalkPointEntity(id, it, start + it * 60_000L, 55.7 + (it % 2) * 0.0005, 37.6 + (it / 2) * 0.0005, 5.0, 1.0) })
    }

    private val upload = server.routes.getValue("tracks.php")

    private fun route(status: Int, code: Int? = null, error: String? = null, body: String? = null) {
        // Replaces the upload handler with a fixed reply: the given HTTP status and a JSON body
        // holding only the fields passed, with code and error as given and body under message.
        server.routes["tracks.php"] = { GameServer.Reply(status, buildJsonObject { code?.let { put("code", it) }; error?.let { put("error", it) }; body?.let { put("message", it) } }) }
    }

    @Test fun finishedWalkIsUploadedByTheQueue() = runBlocking {
        // Subscribed undispatched, before init and before the queue starts, so the first upload
        // event cannot be emitted before a collector is waiting.
        val event = async(start = CoroutineStart.UNDISPATCHED) { uploader.events.first() }
        uploader.init()
        // watchQueue runs until cancelled, so it is launched in the uploader's scope and cancelled
        // once the walk is seen as uploaded.
        val queue = uploader.scope.launch { uploader.watchQueue() }
        saveWalk("w1")
        val uploaded = withTimeout(30_000) {
            var w = dao.findById("w1")!!
            // Polls the row every 50 ms, and the surrounding withTimeout bounds the wait at 30 s.
            while (w.status != "uploaded") { delay(50); w = dao.findById("w1")!! }
            w
        }
        queue.cancel()
        assertEquals(1, uploaded.attemptCount)
        assertNull(uploaded.rejectionReason)
        assertEquals(uploaded.serverTrackId, event.await().serverTrackId)
        // first_point_at is the earliest fix, recorded_at the last one.
        val track = api.fetchTrack(uploaded.serverTrackId!!).track
        assertEquals(java.time.Instant.ofEpochMilli(start).toString(), track.firstPointAt)
        // 180 s is the span from the first fix at start to the capture time at start plus 180 s.
        assertEquals(180, track.durationSec)
        // The upload is followed by the repository's refresh: user, zone and games load side by side (BackgroundAction 6).
        withTimeout(10_000) { repository.user.first { it != null } }
        assertTrue(withTimeout(10_000) { repository.gamesLoaded.first { it } })
    }

    @Test fun serverRefusalsAndHttpErrorsAreKeptWithTheirReasons() = runBlocking {
        saveWalk("w1")
        route(200, code = 12, error = "recorded_at_in_future")
        uploader.pushNow("w1")
        // Code 12 leads to the rejected status with a readable reason rather than the raw error
        // text.
        assertEquals("rejected" to "The walk's time is in the future", dao.findById("w1")!!.let { it.status to it.rejectionReason })
        // Rejected is final: a retry does nothing.
        uploader.pushNow("w1")
        assertEquals(1, dao.findById("w1")!!.attemptCount)

        saveWalk("w2")
        route(200, code = 13, error = "too_old")
        uploader.pushNow("w2")
        assertEquals("Too old to upload", dao.findById("w2")!!.rejectionReason)

        saveWalk("w3")
        route(503, body = "x".repeat(300))
        uploader.pushNow("w3")
        val failed = dao.findById("w3")!!
        assertEquals("failed", failed.status)
        // The reason is the status prefix plus the reply body cut short. 10 characters of "HTTP
        // 503: ", 12 of the JSON opening and 108 x's make 130 characters in all.
        assertEquals("HTTP 503: {\"message\":\"" + "x".repeat(108), failed.rejectionReason)

        // A retry after the failure goes through once the server answers again.
        server.routes["tracks.php"] = upload
        uploader.pushNow("w3")
        // The successful retry is the walk's second attempt, so attemptCount reaches 2.
        assertEquals("uploaded" to 2, dao.findById("w3")!!.let { it.status to it.attemptCount })
    }

    @Test fun walksThatCannotBeSentStayPending() = runBlocking {
        // With only two points the walk is not sent; its status and attemptCount stay untouched.
        saveWalk("short", points = 2)
        uploader.pushNow("short")
        assertEquals("pending" to 0, dao.findById("short")!!.let { it.status to it.attemptCount })

        saveWalk("w1")
        signIn("")
        uploader.pushNow("w1")
        assertEquals("pending" to 0, dao.findById("w1")!!.let { it.status to it.attemptCount })

        // Signed in on the flag, but the server session is gone.
        authState.stateFlag.value = true
        uploader.pushNow("w1")
        assertEquals("pending" to "Sign in to upload", dao.findById("w1")!!.let { it.status to it.rejectionReason })
        signIn("token-a")
        // After signing back in, the server list is empty, so none of the attempts above created a
        // track.
        assertEquals(0, api.fetchTracksList().tracks.size)
    }

    @Test fun startUploadsFailsInterruptedAndRejectsStaleWalks() = runBlocking {
        // One walk is stored mid-upload and one captured eight days before start. The user is
        // signed out, so nothing reaches the server.
        dao.insertWalk(walk("cut", status = "uploading"))
        dao.insertWalk(walk("old", at = start - 8 * 86_400_000L))
        signIn("")
        uploader.startUploads()
        // The checks read the stored rows, so the test polls until the old walk is rejected before
        // reading both.
        withTimeout(30_000) { while (dao.findById("old")!!.status != "rejected") delay(50) }
        assertEquals("failed" to "Upload was interrupted", dao.findById("cut")!!.let { it.status to it.rejectionReason })
        assertEquals("Too old to upload", dao.findById("old")!!.rejectionReason)
    }

    @Test fun walkListRefreshKeepsLocalWalksAndMergesServerTracks() = runBlocking {
        val square = """{"type":"Polygon","coordinates":[[[37.6,55.7],[37.6005,55.7],[37.6005,55.7005],[37.6,55.7]]]}"""
        val line = """{"type":"LineString","coordinates":[[37.6,55.7],[37.6005,55.7]]}"""
        // Two tracks exist on the server: known also has a local walk pointing at it, while fresh
        // exists only on the server.
        val known = api.uploadTrack(square, line, start + 600_000, start, 300.0, 400, 2500.0, "[]", true).idTrack
        val fresh = api.uploadTrack(square, line, start + 900_000, start + 300_000, 500.0, 600, 900.0, "[]", true).idTrack
        saveWalk("local")
        dao.insertWalk(walk("mine", status = "uploaded", serverTrackId = known))
        // A separate WalkRepository over the same DAO and API client; its refresh merges the
        // server list into the database.
        val walks = WalkRepository(dao, api, authState, AppRepository(api, db.walkDaoHolder(), authState))

        walks.refresh()

        // Keyed by server id where there is one and by local id otherwise, so each walk appears
        // once in the key set.
        val all = walks.walks.first().associateBy { it.serverTrackId ?: it.id }
        assertEquals(setOf("local", known, fresh), all.keys)
        assertEquals("pending", all.getValue("local").status)
        // The known track keeps its local id mine instead of getting a second row.
        assertEquals("mine" to 2500.0, all.getValue(known).let { it.id to it.areaSquareMeters })
        assertEquals("uploaded" to 900.0, all.getValue(fresh).let { it.status to it.areaSquareMeters })
        // The new row's capturedAt comes from the third uploadTrack argument, start plus 900 s.
        assertEquals(start + 900_000, dao.findByServerTrackId(fresh)!!.capturedAt)
    }
}
