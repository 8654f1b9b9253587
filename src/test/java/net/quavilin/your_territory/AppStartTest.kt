/*
 * Starts a local GameServer, points GameApiClient at it, and checks what App has set up before any
 * activity exists: a "pushes" notification channel at high importance, named from Localizer's
 * strings. It then launches MainActivity through the launcher intent and runs the main looper for
 * a second. It checks by identity that the activity holds the App's own repository, walks, push
 * and authState, and that the content frame holds one child view.
 */
package net.quavilin.your_territory

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.localization.Localizer
import app.network.GameApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.GameServer
import java.time.Duration

/** The start: App fills itself from its graph, MainActivity takes the same objects and shows its content. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppStartTest {
    @Test fun theAppStartsAndMainActivitySharesItsGraph() {
        val server = GameServer().start()
        // baseUrl is set on the GameApiClient class itself rather than on an instance, so clients
        // built after this line use this server.
        GameApiClient.baseUrl = server.baseUrl
        val app = ApplicationProvider.getApplicationContext<App>()
        // The channel's name comes from the loaded language's strings.
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("pushes")
        // Comparing against Localizer rather than a literal keeps the check valid whichever
        // language is loaded.
        assertEquals(Localizer.getString2("notif_channel_pushes"), channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)

        // Animations off, as on a test device: the home screen's GPS badge pulses without end.
        android.provider.Settings.Global.putFloat(ApplicationProvider.getApplicationContext<App>().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // The launcher intent resolves MainActivity through the manifest, as a real start would.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // use closes the scenario when the block ends, even when an assertion inside fails.
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            scenario.onActivity { activity ->
                assertSame(app.repository, activity.repository)
                assertSame(app.walks, activity.walks)
                assertSame(app.push, activity.push)
                assertSame(app.authState, activity.authState)
                // One child under android.R.id.content means the activity attached exactly one
                // root view to its content frame.
                assertEquals(1, (activity.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content))!!.childCount)
            }
        }
        server.stop()
    }
}
