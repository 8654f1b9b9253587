package net.quavilin.your_territory

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches the app as the launcher does (App, then MainActivity)
 * and writes a screenshot of the first screen to target/screenshots/main.png (or -Dshot=path).
 * Not matched by surefire's default includes, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    companion object {
        /**
         * Before the app starts (Robolectric runs this before App.onCreate): the stand-in server on
         * 127.0.0.1, and the settings that point the app at it instead of its own hosts.
         */
        @JvmStatic @BeforeClass fun startServer() {
            val server = standin.GameServer().start()
            System.setProperty("yt.api.base_url", server.baseUrl)
            System.setProperty("yt.auth.server_url", server.rootUrl)
        }
    }

    @Test fun launch() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Animations off, as on a test device: the home screen's GPS badge pulses without end.
        android.provider.Settings.Global.putFloat(context.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val file = File(System.getProperty("shot") ?: "target/screenshots/main.png").absoluteFile
                file.parentFile?.mkdirs()
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot: $file")
            }
        }
    }
}
