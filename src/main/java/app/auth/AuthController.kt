/*
 * Sets up the sign-in library from the app's settings and keeps it in step with the theme.
 * launchSignIn builds an AuthConfig from the stored preferences, the current language, the
 * dark-mode answer and the optional authHandler, installs it as the shared instance and clears
 * AuthApiProvider's cached fields. observeSession runs in the caller's coroutine, reapplies night
 * mode and then launchSignIn on each theme value, and forwards sign-in state changes to
 * onAuthChanged. applyNightMode and isDarkMode both read the current theme ordinal from the
 * settings flow.
 */
package app.auth

import app.dispatch.AuthFlowConfig

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import app.auth2.AuthConfig
import app.network2.AuthApiProvider

import app.localization.Localizer
import app.settings.PreferenceStore
import app.settings.ThemeMode

import net.quavilin.your_territory.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

class AuthController(
    val context: Context,
    val settings: PreferenceStore,
    val storage: AuthStorage,
    val deviceId: SettingsDeviceId,
    val authState: SelectionState,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Read only when launchSignIn builds the config, so a new value takes effect at the next call,
     * such as the next theme change.
     */
    var authHandler: AuthFlowConfig? = null

    /** Told the signed-in user's id (the install id) on sign-in, and null on sign-out. */
    var onAuthChanged: ((String?) -> Unit)? = null

    fun start() = launchSignIn()

    /**
     * Re-applies the theme and the sign-in setup on each theme change, and reports each sign-in
     * state to [onAuthChanged].
     */
    suspend fun observeSession(): Unit = coroutineScope {
        launch { authState.stateFlag.collect { signedIn -> onAuthChanged?.invoke(if (signedIn) deviceId.installId() else null) } }
        // Night mode, then the sign-in setup, on each theme (SuspendAction case 0).
        settings.themeModeFlow.collect(SuspendAction(this@AuthController, 0))
    }

    fun launchSignIn() {
        val builder =
            AuthConfig.Builder(storage, AuthConfig.serverUrl).apply {
                showApple = false
                themeRes = R.style.Theme_Territory_Auth
                // The accent colour follows isDarkMode, so it is chosen again each time the theme
                // changes and launchSignIn reruns.
                accentColor = if (isDarkMode()) -12851578 else -16019632
                language = Localizer.getCurrent().code
                authFlowConfig = authHandler
                notifier = deviceId
                val resId =
                    context.resources.getIdentifier(
                        "default_web_client_id",
                        "string",
                        context.packageName
                    )
                // getIdentifier returns 0 when the resource is absent; googleClientId then stays
                // at its default.
                if (resId != 0) googleClientId = context.getString(resId)
            }
        AuthConfig.instance = AuthConfig(builder)
        // The two cached fields are cleared together under the provider's class lock, after
        // AuthConfig.instance has been replaced.
        synchronized(AuthApiProvider::class.java) {
            AuthApiProvider.retrofit = null
            AuthApiProvider.api = null
        }
        Timber.tag("YTAuth").d("lang=%s dark=%s", Localizer.getCurrent().code, isDarkMode())
    }
    fun applyNightMode() {
        // Ordinal 0 maps to -1, 1 to 1 and 2 to 2; the same ordinals give a
        // configuration-dependent answer, false and true in isDarkMode.
        val mode = when ((settings.themeModeFlow.value as ThemeMode).ordinal) {
            0 -> {
                -1
            }
            1 -> {
                1
            }
            2 -> {
                2
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }
    fun isDarkMode() = when ((settings.themeModeFlow.value as ThemeMode).ordinal) {
        0 -> {
            context.resources.configuration.uiMode and 48 == 32
        }
        1 -> {
            false
        }
        2 -> {
            true
        }
        else -> {
            throw NoWhenBranchMatchedException()
        }
    }
}
