/*
 * Handles the local sign-in session: it reads the stored auth token, logs out, and tells
 * registered listeners whether the user is signed in. logout fires a server request, then calls
 * clearSession. clearSession signs out of HMS, blanks the stored tokens, runs the configured
 * logout handler, clears the notifier and pushes false to every listener. resolveClient returns
 * the notifier set in AuthConfig; if none is set, it creates one shared ApiClient on first use and
 * keeps it in apiClient. The log helpers write to Logcat and also forward to Timber once an auth
 * flow config exists.
 */
package app.auth2

import android.content.Context
import android.util.Log
import app.auth.AuthListener
import app.auth3.HuaweiAuthHelper
import app.network2.AppMetricsUtil
import app.network2.AuthApiProvider
import app.ui.util.HuaweiCheck
import client.ApiClient
import concurrency.Lock
import java.util.concurrent.CopyOnWriteArrayList
import notifier.AuthNotifier
import timber.log.Timber

object AuthManager {

    private const val TAG = "SIT30Auth"

    /**
     * Copy-on-write lets notifyListeners iterate over a snapshot while other threads add or remove
     * listeners, without ConcurrentModificationException.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<AuthListener>()

    /**
     * Volatile so that the unlocked first check in resolveClient sees a fully constructed instance
     * written by another thread.
     */
    @Volatile
    @JvmField
    var apiClient: ApiClient? = null

    @JvmStatic
    fun resolveClient(context: Context): AuthNotifier {
        // A notifier set in the configuration always wins, so ApiClient is only built when none is
        // configured.
        val current = AuthConfig.instance.notifier
        if (current != null) {
            return current
        }
        // Double-checked locking — только при самом первом вызове
        if (apiClient == null) {
            synchronized(AuthManager::class.java) {
                if (apiClient == null) apiClient = ApiClient(context, 5)
            }
        }
        return apiClient!!
    }

// ── Публичный API ─────────────────────────────────────────────────────────

    /** Локальный токен авторизации. */
    @JvmStatic
    val token: String
        get() = AuthConfig.instance.storage.getValue("token_auth")

// ── Logout ────────────────────────────────────────────────────────────────

    /**
     * Логаут через сервер.
     * Отправляет запрос без ожидания ответа, затем вызывает clearSession + onFinish.
     */
    @JvmStatic
    fun logout(context: Context, callback: LogoutCallback) {
        val state = AuthConfig.instance
        // The application context is passed to the request and to clearSession, so neither keeps
        // the caller's Activity reachable.
        val ctx = context.applicationContext

        val key = state.key
        // Read before clearSession blanks the stored token; reversing the order would send the
        // cleared value to the server.
        val currentToken = token

        try {
            AuthApiProvider.getApi(ctx)
                .logout(key, currentToken, AppMetricsUtil.baseParams(ctx, state))
                .enqueue(Lock(16))
        } catch (e: Exception) {
            // A failure to build or enqueue the request is only logged, so the local logout below
            // still runs.
            logDebug(TAG, "logout: ошибка запроса ${e.message}")
        }

        // Чистим сессию и оповещаем слушателей
        clearSession(ctx)

        // Runs even if the server request failed to start.
        callback.onFinish()
    }

    @JvmStatic
    fun clearSession(context: Context) {
        val s = AuthConfig.instance
        val store = s.storage

        // 1) Выходим из Huawei
        if (HuaweiCheck.isHmsLibraryPresent() && HuaweiAuthHelper.isHmsAvailable(context)) {
            // Catching Throwable means a sign-out error is logged without skipping the token
            // clearing that follows.
            try {
                HuaweiAuthHelper.signOut(context)
            } catch (t: Throwable) {
                logDebug(TAG, "Выход из Huawei: ${t.message}")
            }
        }

        // 2) Чистим локальное состояние сессии
        store.putValue("token_auth", "")
        // The previous token is cleared too, so neither stored token survives the logout.
        store.putValue("old_token_auth", "")

        // 3) Сообщаем конфигурации о выходе
        s.authFlowConfig?.let { authFlowListener ->

            try {
                Timber.tag("YTAuth").i("authDidLogout")

                (authFlowListener.logoutHandler as () -> Unit).invoke()

            } catch (e: Exception) {
                // This also covers a ClassCastException when logoutHandler is not a no-argument
                // function.
                logDebug(TAG, "authDidLogout error: ${e.message}")
            }
        }

        // This may create the shared ApiClient right here when no notifier was configured and none
        // exists yet.
        resolveClient(context).clear()
        // Listeners are told last, after storage is cleared, so anything they read already
        // reflects the logout.
        notifyListeners(false)
    }

    @JvmStatic
    fun notifyListeners(isAuthenticated: Boolean) {
        listeners.forEach { listener ->
            try {
                // Each listener is guarded separately, so one that throws does not stop the others
                // from being updated.
                listener.owner.stateFlag.value = isAuthenticated
            } catch (e: Exception) {
                logDebug(TAG, "listener error: ${e.message}")
            }
        }
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        Log.d(tag, msg)
        // Forwarding happens only under the condition checked in logToRemote; otherwise only
        // Logcat gets the message.
        logToRemote(tag, msg)
    }

    @JvmStatic
    fun logWarning(msg: String) {
        Log.w(TAG, msg)
        logToRemote(TAG, msg)
    }

    fun logToRemote(tag: String, msg: String) {
        // Without an auth flow config this is a no-op, and any Timber failure is swallowed.
        if (AuthConfig.instance != null && AuthConfig.instance.authFlowConfig != null) {
            try {
                Timber.tag(tag).d(msg)
            } catch (e: Exception) {
            }
        }
    }
}
