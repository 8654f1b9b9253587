/*
 * Registers the device's push token with the game backend. uploadToken first stores the token in
 * authStorage. It sends the token only when the state flag is true and system notifications are
 * enabled, together with the current pushEnabled setting. lastPushed and lastCheckMillis record
 * the last successful send. FcmTokenFetcher holds registerLock around the call, so it reads and
 * writes these fields one coroutine at a time.
 */
package app.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.auth.AuthStorage
import app.auth.SelectionState
import app.network.GameApiClient
import app.network.NetworkException
import app.settings.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

class PushRegistrar(
    val context: Context,
    val backend: GameApiClient,
    val settings: PreferenceStore,
    val authState: SelectionState,
    val authStorage: AuthStorage,
) {
    /**
     * Token and setting of the last successful send; null until the first one succeeds.
     */
    var lastPushed: Pair<String, Boolean>? = null
    var lastCheckMillis: Long = 0L

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val registerLock = Mutex()

    suspend fun uploadToken(ourPlay: String, force: Boolean) {
        // Stored before any check, so the token is kept even when no upload follows.
        authStorage.putValue("push_id", ourPlay)
        if (!authState.stateFlag.value) {
            return
        }
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return
        }
        val pushOn: Boolean = settings.pushEnabled.value
        // For example, after a send at 1,000 ms, an unforced repeat at 50,000 ms is skipped
        // because 49,000 is below 60,000; a repeat at 61,000 ms is sent.
        val now = System.currentTimeMillis()
        // The same token and setting are not sent again within a minute unless forced.
        if (!force && lastPushed == Pair(ourPlay, pushOn) && now - lastCheckMillis < 60_000L) {
            return
        }

        try {
            backend.registerDevice(
                ourPlay,
                isNotif = pushOn,
            )
            lastPushed = Pair(ourPlay, pushOn)
            lastCheckMillis = now
            Timber.tag("Push").d(if (pushOn) "включены" else "выключены")
        } catch (e: NetworkException) {
            Timber.tag("Push").e(e.message)
        }
    }
}
