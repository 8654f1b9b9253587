/*
 * Exercises WalkUploadViewModel and TrackViewModel against a local GameServer and an in-memory
 * Room database. setUp signs in through AuthStorage and SelectionState, then wires GameApiClient,
 * AppRepository, WalkRepository and UploadManager into one graph that shares the same DAO and API
 * client. Tests seed walks on the server through uploadToServer or locally through storeWalk. They
 * then drive the main looper with until until walksFlow shows the expected state. tearDown cancels
 * the view model's scope before closing the database, so no pending coroutine touches a closed
 * database.
 */
package app.territories.ui

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth.SelectionState
import app.auth2.AuthConfig
import app.network.ConnectivityMonitor
import app.network.GameApiClient
import app.network.dto.TrackDeleteResponse
import app.settings.PreferenceStore
import app.walk.AppRepository
import app.walk.UploadManager
import app.walk.WalkRepository
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.GameServer
import storage.WalkEntity
import storage.WalkPointEntity
import track.TrackLoaded
import track.TrackLocalOnly
import track.TrackNotFound
import track.TrackViewModel
import java.time.ZoneId

/** The history route's jobs against the stand-in server: list, delete, retry, track detail. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class HistoryTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val server = GameServer().start()
    private lateinit var db: TerritoryDatabase
    private lateinit var api: GameApiClient
    private lateinit var walks: WalkRepository
    private lateinit var uploader: UploadManager
    private lateinit var app: AppRepository
    private lateinit var vm: WalkUploadViewModel

    @Before fun setUp() {
        // The base URL is set before the client below is created, so its requests reach the local
        // server.
        GameApiClient.baseUrl = server.baseUrl
        val storage = AuthStorage(ctx)
        AuthConfig.instance = AuthConfig(AuthConfig.Builder(storage, AuthConfig.serverUrl))
        storage.prefs.edit().putString("token_auth", "token-a").commit()
        // The token is written synchronously with commit before updateSelection, so this
        // SelectionState starts out signed in.
        val signedIn = SelectionState().apply { updateSelection() }
        db = Room.inMemoryDatabaseBuilder(ctx, TerritoryDatabase::class.java).build()
        api = GameApiClient(OkHttpClient(), PreferenceStore(ctx), ConnectivityMonitor(ctx))
        app = AppRepository(api, db.walkDaoHolder(), signedIn)
        walks = WalkRepository(db.walkDao(), api, signedIn, app)
        uploader = UploadManager(db.walkDao(), api, signedIn, app, ConnectivityMonitor(ctx))
        vm = WalkUploadViewModel(walks, uploader, app)
    }

    @After fun tearDown() {
        // Cancelled first, because coroutines still running in viewModelScope would otherwise
        // query the database that is closed on the next line.
        vm.viewModelScope.coroutineContext[kotlinx.coroutines.Job]?.cancel()
        db.close()
        server.stop()
    }

    /** Runs the main looper (the view models' scope) until [done] holds. */
    private fun until(done: () -> Boolean) {
        // Gives up after 10 seconds. Each round idles the main looper, which runs the view models'
        // coroutines, then sleeps 20 ms so work on other threads, such as HTTP calls, can
        // progress.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Captured once per test instance, so stored and uploaded walks are all timed relative to the
     * same moment.
     */
    private val now = System.currentTimeMillis()

    /** A closed square walk of four points, stored with [status]. */
    private fun storeWalk(id: String, status: String) = runBlocking {
        // firstPointAt is a minute before capture, matching the first point's timestamp below.
        // rejectionReason is set whatever the status, so a successful retry has to clear it.
        db.walkDao().insertWalk(WalkEntity(id = id, capturedAt = now, firstPointAt = now - 60_000, areaSquareMeters = 2500.0,
            distanceMeters = 220.0, stepsCount = 300, status = status, rejectionReason = "HTTP 503"))
        // Five points, the fifth repeating the first to close the square. They are 10 s apart
        // starting at now minus 60 s, so the last lands at now minus 20 s.
        val corners = listOf(55.7 to 37.6, 55.7 to 37.6008, 55.7005 to 37.6008, 55.7005 to 37.6, 55.7 to 37.6)
        db.walkDao().upsertPoints(corners.mapIndexed { i, (lat, lng) -> WalkPointEntity(id, i, now - 60_000 + i * 10_000L, lat, lng, 5.0, 1.2) })
    }

    /**
     * Uploads through the API directly, bypassing the local database, and returns the server's
     * track id. Its two timestamps are 10 and 20 minutes before now.
     */
    private suspend fun uploadToServer() = api.uploadTrack(
        """{"type":"Polygon","coordinates":[[[37.6,55.7],[37.6005,55.7],[37.6005,55.7005],[37.6,55.7]]]}""",
        """{"type":"LineString","coordinates":[[37.6,55.7],[37.6005,55.7]]}""",
        now - 600_000, now - 1_200_000, 400.0, 500, 2500.0, "[]", true,
    ).idTrack

    @Test fun historyListsLocalAndServerWalksGroupedByMonthWithTotals() {
        val serverId = runBlocking { uploadToServer() }
        storeWalk("local", "pending")
        vm.refresh()
        // loadUser is run to completion so the user stats checked below reflect the one track on
        // the server.
        runBlocking { app.loadUser() }
        until { vm.walksFlow.value?.size == 2 }
        val list = vm.walksFlow.value!!
        // Only the local pending walk counts as active; monthGroups leaves it out and holds just
        // the uploaded server walk, in a single month.
        assertEquals(listOf("local"), list.filter { it.status in activeStatuses }.map { it.id })
        val months = monthGroups(list, ZoneId.systemDefault())
        assertEquals(listOf(serverId), months.single().walks.map { it.serverTrackId })
        assertEquals(1, app.user.value!!.stats.tracksCount)
    }

    @Test fun deletingRemovesTheWalkHereAndOnTheStandIn() {
        runBlocking { uploadToServer() }
        vm.refresh()
        until { vm.walksFlow.value?.size == 1 }
        vm.delete(vm.walksFlow.value!!.single())
        until { vm.walksFlow.value?.isEmpty() == true }
        // The server's own list confirms the delete reached it, not only the local list.
        assertTrue(runBlocking { api.fetchTracksList() }.tracks.isEmpty())
    }

    @Test fun retryUploadsAFailedWalkToTheStandIn() {
        storeWalk("w1", "failed")
        // No refresh is needed, because the failed walk shows up from the database alone.
        until { vm.walksFlow.value?.size == 1 }
        vm.retry(vm.walksFlow.value!!.single())
        until { vm.walksFlow.value?.single()?.status == "uploaded" }
        val walk = vm.walksFlow.value!!.single()
        // The successful retry has cleared the HTTP 503 reason that storeWalk stored.
        assertNull(walk.rejectionReason)
        assertEquals(walk.serverTrackId, runBlocking { api.fetchTracksList() }.tracks.single().id)
    }

    @Test fun trackDetailComesFromTheStandInOrStaysLocal() {
        val serverId = runBlocking { uploadToServer() }
        vm.refresh()
        until { vm.walksFlow.value?.size == 1 }
        storeWalk("local", "pending")
        // Builds a TrackViewModel for the id the way navigation would, through SavedStateHandle,
        // and waits until it leaves TrackLoading before returning the settled state.
        fun open(id: String) = TrackViewModel(SavedStateHandle(mapOf("id" to id)), walks, api).also { m -> until { m.state.value !is track.TrackLoading } }.state.value
        // A walk with a serverTrackId loads its detail from the server, and the polygon has a
        // single ring.
        val loaded = open(vm.walksFlow.value!!.first { it.serverTrackId != null }.id) as TrackLoaded
        assertEquals(serverId, loaded.detail.id)
        assertEquals(1, loaded.detail.polygon.coordinates.size)
        assertEquals(TrackLocalOnly(vm.walksFlow.value!!.first { it.id == "local" }), open("local"))
        assertEquals(TrackNotFound, open("missing"))
        // A server track the stand-in no longer has leaves the local walk, marked as failed to load.
        runBlocking { api.sendRequest("POST", "track_delete.php", mapOf("id_track" to serverId), TrackDeleteResponse.serializer()) }
        // Opened by the walk's local id, not the server id, just as the list addresses it.
        assertTrue((open(loaded.track.id) as TrackLocalOnly).loadFailed)
    }
}
