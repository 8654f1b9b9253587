package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's FirebaseAnalytics, set once the app has created it; null until then (and in tests),
 * so every event is then skipped.
 */
object FirebaseHolder {
    @JvmStatic
    var analytics: FirebaseAnalytics? = null
}
