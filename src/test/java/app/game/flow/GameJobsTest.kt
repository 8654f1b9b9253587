/*
 * Runs the game features end to end: each test starts a GameServer, points GameApiClient at it and
 * builds the repository and view models over an in-memory Room database. signIn swaps the stored
 * token, so one test can act as owner and as friend in turn. await pumps the main looper while
 * view-model work moves between threads. The tests cover joining by code, nearby search from a
 * simulated GPS fix, creating, leaving, deleting, moderating and editing games.
 */
package app.game.flow

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth.SelectionState
import app.auth2.AuthConfig
import app.games.ui.GameSyncer
import app.games.ui.MapViewModel
import app.games.ui.SessionViewModel
import app.network.ConnectivityMonitor
import app.network.GameApiClient
import app.network.dto.GameExitType
import app.network.dto.NearbyGameType
import app.network.dto.PlayerStatus
import app.settings.PreferenceStore
import app.walk.AppRepository
import app.walk.UploadManager
import join.JoinGameViewModel
import kotlinx.coroutines.runBlocking
import location.LocationFetcher
import net.quavilin.your_territory.core.db.TerritoryDatabase
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.GameServer

/** The game jobs through their view models, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class GameJobsTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val server = GameServer().start()
    /**
     * A new in-memory database for each test instance, closed in tearDown.
     */
    private val db = Room.inMemoryDatabaseBuilder(ctx, TerritoryDatabase::class.java).allowMainThreadQueries().build()
    private lateinit var storage: AuthStorage
    private lateinit var api: GameApiClient
    private lateinit var auth: SelectionState
    private lateinit var repo: AppRepository

    /**
     * The order matters: storage must exist before AuthConfig, api before signIn, and auth, which
     * signIn creates, before repo.
     */
    @Before fun setUp() {
        GameApiClient.baseUrl = server.baseUrl
        storage = AuthStorage(ctx)
        AuthConfig.instance = AuthConfig(AuthConfig.Builder(storage, AuthConfig.serverUrl))
        api = GameApiClient(OkHttpClient(), PreferenceStore(ctx), ConnectivityMonitor(ctx))
        signIn("owner")
        repo = AppRepository(api, db.walkDaoHolder(), auth)
    }

    @After fun tearDown() { server.stop(); db.close() }

    /**
     * auth is created only on the first call and later calls just refresh it, so the repo and view
     * models built earlier see each new token.
     */
    private fun signIn(token: String) {
        storage.prefs.edit().putString("token_auth", token).commit()
        if (!::auth.isInitialized) auth = SelectionState()
        auth.updateSelection()
    }

    /** Runs the main looper until [done] holds (view-model work hops between IO and main). */
    private fun await(done: () -> Boolean) {
        // After at most 300 rounds of idle and a 10 ms sleep, about 3 seconds, the test fails
        // instead of continuing.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    /**
     * Each call builds a fresh GameDetailViewModel whose UploadManager shares this test's dao,
     * api, auth and repo.
     */
    private fun detail(id: String) =
        GameDetailViewModel(id, api, UploadManager(db.walkDao(), api, auth, repo, ConnectivityMonitor(ctx)), repo)

    /**
     * Passing a code makes a Closed game with that invite code, and no code makes an Open one.
     * Either way the game has a 1000 m radius and is created by whoever is signed in.
     */
    private fun game(name: String, code: String? = null) =
        runBlocking { api.createGame(name, if (code == null) NearbyGameType.Open else NearbyGameType.Closed, 55.75, 37.61, 1000, code).game }

    @Test fun homeListsMyGamesAndJoinsOneByInviteCode() {
        signIn("friend"); game("Park", "ABC123")
        signIn("owner"); game("Mine")
        val session = SessionViewModel(repo, auth).apply { reload() }
        // Before joining, only the owner's own game is listed.
        await { session.games.value.map { it.name } == listOf("Mine") }
        val join = JoinGameViewModel(api, repo)
        join.setCode("abc123")
        join.join()
        // A successful join shows up as two games in the repository and a cleared code field, even
        // though the code was typed as abc123 against ABC123.
        await { repo.games.value.size == 2 && join.code.value.isEmpty() }
        assertEquals(listOf("Mine", "Park"), session.games.value.map { it.name })
    }

    @Test fun findListsNearbyGamesAndAPreviewJoins() {
        signIn("friend"); val park = game("Park")
        signIn("owner")
        shadowOf(ctx as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = ctx.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix at 55.751, 37.611 is about 130 m from the game's centre at 55.75, 37.61, inside
        // its 1000 m radius.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.751; longitude = 37.611; time = System.currentTimeMillis() })
        val syncer = GameSyncer(api, repo, LocationFetcher(ctx))
        syncer.refreshGames()
        await { syncer.ownGamesState.value.games != null }
        val found = syncer.ownGamesState.value.games!!.single()
        assertEquals(park.id, found.id)

        // Caching the found game lets the preview show its name at once, with no load call.
        syncer.cache(found)
        val preview = detail(found.id).apply { previewMode.value = true }
        assertEquals("Park", preview.gameDetail.value?.name)
        runBlocking { preview.joinGame() }
        assertEquals(false, preview.previewMode.value)
        assertEquals(listOf(park.id), repo.games.value.map { it.id })
    }

    @Test fun createMakesAGameThatAppearsInTheList() {
        val vm = MapViewModel(api, LocationFetcher(ctx)).apply { setRadius(2000) }
        vm.create("  Lake  ")
        // MapViewModel is not given the repository, so the condition reloads games itself on each
        // round.
        await { !vm.isLoading.value && vm.code.value.isEmpty() && runBlocking { repo.loadGames(); repo.games.value.isNotEmpty() } }
        val game = repo.games.value.single()
        // The name given was "  Lake  ", so it is stored trimmed; the radius set earlier is kept.
        assertEquals("Lake", game.name)
        assertEquals(2000, game.radiusM)
        assertEquals(NearbyGameType.Closed, game.type)
        assertTrue(game.inviteCode!!.isNotEmpty())
    }

    @Test fun detailShowsMembersAndTerritoriesThenAMemberLeavesAndTheOwnerDeletes() {
        val park = game("Park", "ABC123")
        signIn("friend"); runBlocking { api.joinGame("ABC123", null); repo.loadGames() }
        val asMember = detail(park.id)
        runBlocking { asMember.loadGame() }
        assertEquals(2, asMember.members.value!!.members.size)
        assertTrue(asMember.territories.value != null)
        asMember.exitGame(false)
        await { asMember.events.replayCache.isEmpty() && repo.games.value.isEmpty() && !asMember.isProcessing.value }

        signIn("owner")
        val asOwner = detail(park.id)
        asOwner.exitGame(true)
        await { !asOwner.isProcessing.value && runBlocking { api.sendRequest("GET", "games.php", emptyMap(), app.network.dto.GamesListResponse.serializer()).games.isEmpty() } }
    }

    @Test fun ownerKicksBansUnbansAMemberAndEditsTheGame() {
        val park = game("Park", "ABC123")
        signIn("friend"); runBlocking { api.joinGame("ABC123", null) }
        signIn("owner"); runBlocking { repo.loadGames() }
        val vm = detail(park.id)
        runBlocking { vm.loadGame() }
        val friend = vm.members.value!!.members.last().idUser
        vm.moderate(GameExitType.Ban, friend)
        // A ban keeps the member listed with Banned status, while the unban that follows removes
        // them, leaving only the owner.
        await { vm.members.value!!.members.any { it.status == PlayerStatus.Banned } }
        vm.moderate(GameExitType.Unban, friend)
        await { vm.members.value!!.members.size == 1 }
        // After the unban the friend can rejoin, giving two members again before the kick.
        signIn("friend"); runBlocking { api.joinGame("ABC123", null) }
        signIn("owner"); runBlocking { vm.loadGame() }
        assertEquals(2, vm.members.value!!.members.size)
        vm.moderate(GameExitType.Kick, friend)
        await { !vm.isProcessing.value && vm.members.value!!.members.size == 1 }

        // The code is set on the syncer's state before save, which also trims the name to "Big
        // park".
        val editor = GameSyncer(api, repo, LocationFetcher(ctx))
        editor.code.value = "NEW999"
        editor.save(park.id, " Big park ", NearbyGameType.Closed)
        await { repo.games.value.singleOrNull()?.name == "Big park" }
        assertEquals("NEW999", repo.games.value.single().inviteCode)
    }
}
