/*
 * Tests game moderation against a local GameServer by calling GameApiClient directly, with no UI.
 * The signed-in account changes when a token is written into AuthStorage's preferences. setUp
 * points the client at the server, installs an AuthConfig over the same storage and signs in as
 * "owner" before building the client; tearDown stops the server. The single test checks that a
 * member cannot moderate and that a name is refused in place of an id. It then checks how ban,
 * unban and kick each change the member list.
 */
package app.game.flow

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth2.AuthConfig
import app.network.ApiException
import app.network.ConnectivityMonitor
import app.network.GameApiClient
import app.network.dto.GameExitType
import app.network.dto.GameMembersResponse
import app.network.dto.NearbyGameType
import app.network.dto.PlayerStatus
import app.settings.PreferenceStore
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.GameServer

/** Moderation rules: actions go by GameExitType's names; the game goes by its id, never its name. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class GameModerationTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * Started when the field is initialised, so the server already runs when setUp reads its URL.
     */
    private val server = GameServer().start()
    private lateinit var storage: AuthStorage
    private lateinit var api: GameApiClient

    @Before fun setUp() {
        GameApiClient.baseUrl = server.baseUrl
        storage = AuthStorage(ctx)
        AuthConfig.instance = AuthConfig(AuthConfig.Builder(storage, AuthConfig.serverUrl))
        signIn("owner")
        api = GameApiClient(OkHttpClient(), PreferenceStore(ctx), ConnectivityMonitor(ctx))
    }

    @After fun tearDown() = server.stop()

    /**
     * commit() writes synchronously, so the very next request already carries the new token and
     * acts as that account.
     */
    private fun signIn(token: String) = storage.prefs.edit().putString("token_auth", token).commit()

    private suspend fun members(id: String) =
        api.sendRequest("GET", "games_members.php", mapOf("id_game" to id), GameMembersResponse.serializer()).members

    @Test fun ownerKicksBansAndUnbansByIdAndAMemberCannot() = runBlocking {
        val game = api.createGame("Park", NearbyGameType.Open, 55.7, 37.6, 500, null).game
        signIn("member")
        api.joinGame(null, game.id)
        // The last entry is taken as the member who just joined; the owner is already listed.
        val member = members(game.id).last().idUser
        // fail() throws AssertionError, which this catch does not swallow, so the test only passes
        // if moderateGame throws ApiException.
        try { api.moderateGame(game.id, GameExitType.Kick, member); fail("only the owner moderates") } catch (e: ApiException) { }

        signIn("owner")
        try { api.moderateGame(game.name, GameExitType.Ban, member); fail("a name is no id") } catch (e: ApiException) { }
        api.moderateGame(game.id, GameExitType.Ban, member)
        // A ban keeps the member in the list, marked Banned.
        assertEquals(PlayerStatus.Banned, members(game.id).single { it.idUser == member }.status)
        api.moderateGame(game.id, GameExitType.Unban, member)
        // Unban removes the entry, so only the owner remains; the rejoin and kick below must end
        // at that same count of 1.
        assertEquals(1, members(game.id).size)
        signIn("member")
        api.joinGame(null, game.id)
        signIn("owner")
        api.moderateGame(game.id, GameExitType.Kick, member)
        assertEquals(1, members(game.id).size)
    }
}
