/*
 * Tests when PushRegistrar uploads a messaging token to auth/device_register.php. setUp wraps the
 * server's route so every request records its is_notif value before passing through, and sent then
 * lists what reached the server in order. newToken runs a PushRegistration the way the messaging
 * service would. Registration is throttled per minute for an unchanged token and state, but forced
 * uploads and changes to the push setting go through immediately. The token is stored locally in
 * every case, even when nothing is sent.
 */
package app.push

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth.SelectionState
import app.auth2.AuthConfig
import app.network.ConnectivityMonitor
import app.network.GameApiClient
import app.settings.PreferenceStore
import app.walk.PushRegistration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.GameServer
import android.app.NotificationManager

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class PushRegistrarTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val server = GameServer().start()
    private val sent = mutableListOf<String>()
    private lateinit var storage: AuthStorage
    private lateinit var settings: PreferenceStore
    private lateinit var authState: SelectionState
    private lateinit var push: PushRegistrar

    @Before fun setUp() {
        GameApiClient.baseUrl = server.baseUrl
        val register = server.routes.getValue("auth/device_register.php")
        // Records is_notif, then delegates to the original handler so replies are unchanged.
        server.routes["auth/device_register.php"] = { r -> sent += r.param("is_notif")!!; register(r) }
        storage = AuthStorage(ctx)
        AuthConfig.instance = AuthConfig(AuthConfig.Builder(storage, AuthConfig.serverUrl))
        settings = PreferenceStore(ctx)
        authState = SelectionState()
        push = PushRegistrar(ctx, GameApiClient(OkHttpClient(), settings, ConnectivityMonitor(ctx)), settings, authState, storage)
    }

    @After fun tearDown() = server.stop()

    private fun signIn() {
        storage.prefs.edit().putString("token_auth", "token-a").commit()
        // A signed-in state requires both the stored token and the selection update that reads it.
        authState.updateSelection()
    }

    /** What YtMessagingService.onNewToken runs. */
    private fun newToken(token: String) = runBlocking { PushRegistration(push, token, null, 2).invoke(this) }

    @Test fun aTokenIsRegisteredOnceAMinuteUnlessForcedOrChanged() {
        signIn()
        newToken("fcm-1")
        newToken("fcm-1")
        // The second identical token within the minute is skipped, so only one "1" is sent.
        assertEquals(listOf("1"), sent)
        // A minute later the same token goes again; a forced upload never waits.
        push.lastCheckMillis -= 60_000L
        newToken("fcm-1")
        runBlocking { push.uploadToken("fcm-1", true) }
        assertEquals(listOf("1", "1", "1"), sent)
        // Turning push off is a new state: sent at once, as is_notif 0.
        settings.setPushEnabled(false)
        newToken("fcm-1")
        assertEquals(listOf("1", "1", "1", "0"), sent)
        assertEquals("fcm-1", storage.getValue("push_id"))
    }

    @Test fun nothingIsSentSignedOutOrWithNotificationsOffButTheTokenIsKept() {
        // Signed out, the first token is kept locally but not uploaded.
        newToken("fcm-1")
        signIn()
        // Signed in but with system notifications disabled, the new token is still not uploaded.
        shadowOf(ctx.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        newToken("fcm-2")
        assertEquals(emptyList<String>(), sent)
        assertEquals("fcm-2", storage.getValue("push_id"))
    }
}
