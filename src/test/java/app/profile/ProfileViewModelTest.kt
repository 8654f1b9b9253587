package app.profile

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth.SelectionState
import app.auth2.AuthConfig
import app.auth2.AuthManager
import app.network.ConnectivityMonitor
import app.network.GameApiClient
import app.network.dto.MeResponse
import app.settings.PreferenceStore
import app.walk.AppRepository
import app.walk.WalkRepository
import kotlinx.coroutines.runBlocking
import net.quavilin.your_territory.core.db.TerritoryDatabase
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.GameServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileViewModelTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val server = GameServer().start()
    private val storage = AuthStorage(ctx)
    private val settings = PreferenceStore(ctx)
    private val api: GameApiClient
    private val repository: AppRepository
    private val vm: ProfileViewModel

    init {
        GameApiClient.baseUrl = server.baseUrl
        AuthConfig.instance = AuthConfig(AuthConfig.Builder(storage, AuthConfig.serverUrl))
        // The token is stored before updateSelection, so the selection starts out signed in.
        storage.prefs.edit().putString("token_auth", "token-p").commit()
        val auth = SelectionState().apply { updateSelection() }
        // A file database named territory.db with the 1→2 migration; main-thread queries are
        // allowed because the test thread calls into it directly.
        val db = Room.databaseBuilder(ctx, TerritoryDatabase::class.java, "territory.db")
            .addMigrations(TerritoryDatabase.MIGRATION_1_2).allowMainThreadQueries().build()
        api = GameApiClient(OkHttpClient(), settings, ConnectivityMonitor(ctx))
        repository = AppRepository(api, db.walkDaoHolder(), auth)
        vm = ProfileViewModel(repository, WalkRepository(db.walkDao(), api, auth, repository), settings, auth)
    }

    @After fun tearDown() = server.stop()

    private suspend fun me() = api.sendRequest("GET", "me.php", emptyMap(), MeResponse.serializer())

    /** Runs the main looper until [done] holds (view-model work hops between IO and main). */
    private suspend fun await(done: suspend () -> Boolean) {
        // At most 200 rounds of 20 ms, about 4 s; on timeout it returns quietly and the assertion
        // that follows reports the failure.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test fun nicknameReachesTheServerAndShowsAgainAfterRefresh() = runBlocking {
        vm.updateName("  Neo ")
        // The trimmed name reaches local settings at once, before the server has seen it.
        assertEquals("Neo", settings.playerName.value)
        await { me().myName == "Neo" }
        assertEquals("Neo", me().myName)
        // A refresh reloads the account from the server, so the repository shows the name only
        // once that finishes.
        vm.refresh()
        await { repository.user.value?.myName == "Neo" && !vm.isRefreshing.value }
        assertEquals("Neo", repository.user.value?.myName)
    }

    @Test fun deleteAccountEmptiesTheServerAccountAndEndsTheSession() = runBlocking {
        vm.updateName("Neo")
        await { me().myName == "Neo" }
        val oldId = me().idUser
        // Deletion ends the session: the token becomes empty and the cached user is cleared.
        vm.deleteAccount(ctx)
        await { !vm.isDeleting.value }
        assertTrue(AuthManager.token.isEmpty())
        assertEquals(null, repository.user.value)
        // The same token now meets a fresh, empty account on the server.
        storage.prefs.edit().putString("token_auth", "token-p").commit()
        // Writing the old token back and reading me.php returns a different id and name, so the
        // server account was really removed.
        val me = me()
        assertNotEquals(oldId, me.idUser)
        assertNotEquals("Neo", me.myName)
    }
}
