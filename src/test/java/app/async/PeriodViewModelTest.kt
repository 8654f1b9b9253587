/*
 * Tests PeriodViewModel against a GameServer started for each test instance, using a Room database
 * file and an API client aimed at that server. Tracks and games are created through the API, then
 * await pumps the main looper until the view model's flows settle. The tests check the personal
 * day list, the game picked automatically, switching games and the persisted choice.
 */
package app.async

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth.SelectionState
import app.auth2.AuthConfig
import app.network.ConnectivityMonitor
import app.network.GameApiClient
import app.network.dto.NearbyGameType
import app.settings.PreferenceStore
import app.walk.AppRepository
import kotlinx.coroutines.runBlocking
import net.quavilin.your_territory.core.db.TerritoryDatabase
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.GameServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PeriodViewModelTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val server = GameServer().start()
    private val settings = PreferenceStore(ctx)
    private val api: GameApiClient
    private val repository: AppRepository

    /**
     * The token is stored and AuthConfig set before the client and SelectionState are built, so
     * the updateSelection call below runs with the token in place.
     */
    init {
        GameApiClient.baseUrl = server.baseUrl
        val storage = AuthStorage(ctx)
        AuthConfig.instance = AuthConfig(AuthConfig.Builder(storage, AuthConfig.serverUrl))
        storage.prefs.edit().putString("token_auth", "token-s").commit()
        // allowMainThreadQueries lets the test thread and the main looper reach the DAO without a
        // background executor.
        val db = Room.databaseBuilder(ctx, TerritoryDatabase::class.java, "territory.db")
            .addMigrations(TerritoryDatabase.MIGRATION_1_2).allowMainThreadQueries().build()
        api = GameApiClient(OkHttpClient(), settings, ConnectivityMonitor(ctx))
        repository = AppRepository(api, db.walkDaoHolder(), SelectionState().apply { updateSelection() })
    }

    @After fun tearDown() = server.stop()

    /**
     * Polls up to 200 times, idling the main looper and sleeping 20 ms between checks, for about 4
     * seconds in all. On timeout it returns quietly, so the next assertion is what fails.
     */
    private fun await(done: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test fun personalHistoryLoadsAndThePickedGameHistoryFollows() = runBlocking {
        // Both timestamps fall on 2023-11-14 in UTC (1_700_000_000_000 ms is 22:13:20 that day),
        // which gives the single day asserted below.
        api.uploadTrack(
            """{"type":"Polygon","coordinates":[[[37.6,55.7],[37.6005,55.7],[37.6005,55.7005],[37.6,55.7]]]}""",
            """{"type":"LineString","coordinates":[[37.6,55.7],[37.6005,55.7]]}""",
            1_700_000_600_000, 1_700_000_000_000, 1000.0, 800, 2500.0, "[]", true,
        )
        val first = api.createGame("A park", NearbyGameType.Closed, 55.7, 37.6, 500, "").game
        val second = api.createGame("B field", NearbyGameType.Closed, 55.7, 37.6, 500, "").game
        val vm = PeriodViewModel(repository, settings)
        // The personal history loads from construction alone, before any games are fetched.
        await { vm.personalLoaded.value }
        assertEquals(listOf("2023-11-14"), vm.personalHistory.value!!.days.map { it.day })

        // Loading games makes the view model pick the first game and load its history with no
        // selectGame call.
        repository.loadGames()
        await { first.id in vm.loadedGameIds.value }
        assertEquals(first.id, vm.selectedGameId.value)
        assertEquals(first.id, vm.gameHistories.value[first.id]!!.idGame)

        vm.selectGame(second.id)
        await { second.id in vm.loadedGameIds.value }
        assertEquals(second.id, vm.selectedGameId.value)
        assertEquals(second.id, vm.gameHistories.value[second.id]!!.idGame)
        // A fresh PreferenceStore reads the id back, which shows the choice is stored and not only
        // held in memory.
        assertEquals(second.id, PreferenceStore(ctx).statsGameId.value)
    }

    @Test fun aGamesHistoryHoldsOnlyTheDaysOfItsWalks() = runBlocking {
        // uploadTrack suspends, so this plain lambda wraps it in its own runBlocking; the second
        // timestamp is 600_000 ms (ten minutes) before atMs.
        val walk = { atMs: Long ->
            runBlocking { api.uploadTrack("""{"type":"Polygon","coordinates":[[[37.6,55.7],[37.6005,55.7],[37.6005,55.7005],[37.6,55.7]]]}""", "", atMs, atMs - 600_000, 1000.0, 800, 2500.0, "[]", true) }
        }
        walk(1_700_000_600_000)
        // Only a walk made once the user plays in the game counts there.
        val game = api.createGame("A park", NearbyGameType.Closed, 55.7, 37.6, 500, "").game
        // 1_700_100_000_000 is 100000 s after the first walk, which is 2023-11-16 01:46:40 UTC, so
        // it lands two days later.
        walk(1_700_100_000_000)
        val vm = PeriodViewModel(repository, settings)
        repository.loadGames()
        await { vm.personalLoaded.value && game.id in vm.loadedGameIds.value }
        assertEquals(listOf("2023-11-14", "2023-11-16"), vm.personalHistory.value!!.days.map { it.day })
        // The game's history drops the 2023-11-14 walk, which was made before the game existed.
        assertEquals(listOf("2023-11-16"), vm.gameHistories.value[game.id]!!.days.map { it.day })
    }
}
