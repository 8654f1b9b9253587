package net.quavilin.your_territory

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * App.onCreate builds the default FirebaseApp from res/values/firebase.xml (Robolectric runs no
 * content provider at start); Analytics and the push code's FirebaseMessaging then work offline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class FirebaseStartTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After fun tearDown() = FirebaseApp.getApps(context).forEach { it.delete() }

    @Test fun theDefaultFirebaseAppIsBuiltFromResources() {
        // FirebaseApp keeps its apps in a static map, which other tests' apps may have filled.
        FirebaseApp.getApps(context).forEach { it.delete() }
        val app = FirebaseApp.initializeApp(context)!!
        assertEquals("your-territory-local", app.options.projectId)
        assertEquals("1:100000000000:android:0000000000000001", app.options.applicationId)
        assertNotNull(FirebaseMessaging.getInstance())
        FirebaseAnalytics.getInstance(context).setUserProperty("has_account", "no")
    }
}
