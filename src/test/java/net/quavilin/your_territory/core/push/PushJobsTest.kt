/*
 * Drives App's push handling against a local GameServer whose device_register.php route is wrapped
 * to record each (fcm_token, is_notif) pair before answering as before. setUp plants an FCM token
 * in FirebaseMessaging's preference store and a sign-in token, then calls updateSelection so the
 * app registers the device. awaitRegistrations polls the shared list from the test thread. The
 * tests cover registration after sign-in, after turning push off and after a new token. They also
 * cover a notification built from a RemoteMessage, and MainActivity's pushRouter taking the game
 * id from the notification's intent and from later intents.
 */
package net.quavilin.your_territory.core.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthConfig
import app.network.GameApiClient
import app.settings.PreferenceStore
import com.google.firebase.messaging.RemoteMessage
import net.quavilin.your_territory.App
import net.quavilin.your_territory.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.GameServer
import java.time.Duration

/** Push from the app's start: token registration, the notification, and opening its game. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PushJobsTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * JUnit creates a new instance for each test, so each test gets its own server, which tearDown
     * stops.
     */
    private val server = GameServer().start()
    /**
     * Filled by the route handler, which may run off the test thread, so every access goes through
     * synchronized(registered).
     */
    private val registered = mutableListOf<Pair<String, String>>()

    @Before fun setUp() {
        GameApiClient.baseUrl = server.baseUrl
        // getValue throws if the server has no such route, so setUp fails at once instead of
        // registrations silently never arriving.
        val register = server.routes.getValue("auth/device_register.php")
        // The wrapper records first and then delegates to the original handler, so the app still
        // gets the server's normal answer; the !! makes a request without either parameter fail
        // inside the handler.
        server.routes["auth/device_register.php"] = { r -> synchronized(registered) { registered += r.param("fcm_token")!! to r.param("is_notif")!! }; register(r) }
        // Animations off, as on a test device: the home screen's GPS badge pulses without end.
        android.provider.Settings.Global.putFloat(ApplicationProvider.getApplicationContext<App>().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // A device that already holds its FCM token (FirebaseMessaging's own store, as FCM left it): offline
        // there is no FCM server to issue one.
        val version = @Suppress("DEPRECATION") app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        // The stored appVersion is the installed versionCode read just above, so the entry matches
        // this build.
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString("|T|100000000000|*",
            JSONObject().put("token", "fcm-device").put("appVersion", version.toString()).put("timestamp", System.currentTimeMillis()).toString()).commit()
        // Signing in.
        AuthConfig.instance.storage.prefs.edit().putString("token_auth", "token-push").commit()
        // With the auth token stored, updateSelection makes the app act as signed in, which leads
        // to the first registration, carrying "fcm-device" with is_notif 1, that every test here
        // starts from.
        app.authState.updateSelection()
    }

    @After fun tearDown() = server.stop()

    /**
     * The gcm.n keys give the message a notification title and body; the data pairs become plain
     * bundle entries beside them.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "Your area changed")
        putString("gcm.n.body", "Someone walked into it")
        data.forEach { (k, v) -> putString(k, v) }
    })

    /**
     * Polls for up to 5 s, running the main looper between 20 ms sleeps, until at least count
     * registrations have arrived; it returns a snapshot either way, so a shortfall shows up in the
     * caller's assertion rather than as a timeout.
     */
    private fun awaitRegistrations(count: Int): List<Pair<String, String>> {
        val deadline = System.currentTimeMillis() + 5000
        while (synchronized(registered) { registered.size < count } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return synchronized(registered) { registered.toList() }
    }

    @Test fun signingInRegistersTheTokenAndTurningPushOffSendsIsNotif0() {
        // Exactly one registration so far: sign-in sent the planted token with notifications on.
        assertEquals(listOf("fcm-device" to "1"), awaitRegistrations(1))
        (app.component.settingsProvider.get() as PreferenceStore).setPushEnabled(false)
        // Turning push off registers the same token again with is_notif 0, and the list keeps both
        // in order.
        assertEquals(listOf("fcm-device" to "1", "fcm-device" to "0"), awaitRegistrations(2))
    }

    @Test fun aNewTokenIsRegisteredWithTheServer() {
        awaitRegistrations(1)
        // create() runs the service's onCreate before its FCM callbacks are called directly here,
        // with no FCM involved.
        val service = Robolectric.buildService(YtMessagingService::class.java).create().get()
        service.onNewToken("fcm-new")
        // Only the newest entry is checked: the new token goes out with is_notif 1 because push is
        // still on.
        assertEquals("fcm-new" to "1", awaitRegistrations(2).last())
    }

    @Test fun aPushShowsANotificationThatOpensItsGame() {
        val service = Robolectric.buildService(YtMessagingService::class.java).create().get()
        // A message with type yt_area_changed and id_game g7 is the one expected to produce a
        // notification.
        service.onMessageReceived(message("type" to "yt_area_changed", "id_game" to "g7"))
        // No title: nothing is shown.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("id_game", "g8") }))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // One notification only: the second message has no title and added none.
        assertEquals(1, posted.size)
        // The group is "game:" plus the id, so notifications for the same game share one group.
        assertEquals("game:g7", posted[0].group)
        assertEquals("pushes", posted[0].channelId)
        // savedIntent is the Intent inside the PendingIntent, and it carries the game id as the
        // extra id_game.
        val intent = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals("g7", intent.getStringExtra("id_game"))

        // Delivered to MainActivity, the intent opens that game's detail, then the id is consumed.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        // pushRouter is read after create() but before start(), so the first value in seen is the
        // id taken from the launch intent.
        val router = controller.get().pushRouter
        val seen = mutableListOf(router.pendingGameId.value)
        controller.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After resume and a second of looper time the id has been consumed, which sets it back to
        // null.
        assertNull(router.pendingGameId.value)

        // onNewIntent: an empty id and another type are ignored; a game id is routed again.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("type", "yt_area_changed").putExtra("id_game", ""))
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("type", "other").putExtra("id_game", "g9"))
        // Neither intent set an id: the empty id and the type other than yt_area_changed are both
        // dropped.
        assertNull(router.pendingGameId.value)
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("type", "yt_area_changed").putExtra("id_game", "g9"))
        // Read right after newIntent and before the looper runs, because the id is cleared once it
        // is consumed.
        seen += router.pendingGameId.value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(router.pendingGameId.value)
        // seen shows that each accepted id was set before it was consumed: g7 from the launch
        // intent and g9 from onNewIntent.
        assertEquals(listOf("g7", "g9"), seen)
    }
}
