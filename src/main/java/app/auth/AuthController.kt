package app.auth

import app.dispatch.AuthFlowConfig

import a9.d0_2
import a9.e0_2

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import app.localization.Localizer
import app.settings.PreferenceStore
import app.settings.ThemeMode

import net.quavilin.your_territory.R

class AuthController(
    val context: Context,
    val settings: PreferenceStore,
    val storage: AuthStorage,
    val deviceId: SettingsDeviceId,
    val authState: SelectionState,
) {
    /**
     * Coroutine scope for the controller's work.
     */
    val scope = be.g0_2.b(kg.a_2.M(be.g0_2.c(), ge.n_2.a.f))
    val policy = d0_2()
    var authHandler: AuthFlowConfig? = null

    fun launchSignIn() {
        val builder =
            ue.m_2(storage, e0_2(2)).apply {
                d = false
                e = R.style.Theme_Territory_Auth
                // Accent colour chosen by isDarkMode(), which reads the theme setting.
                f = if (isDarkMode()) -12851578 else -16019632
                g = Localizer.current.a
                h = authHandler
                i = policy
                j = deviceId
                val resId =
                    context.resources.getIdentifier(
                        "default_web_client_id",
                        "string",
                        context.packageName
                    )
                // getIdentifier returns 0 when the resource is absent; c then stays at its
                // default.
                if (resId != 0) c = context.getString(resId)
            }
        ue.n_2.w = ue.n_2(builder)
        // Both fields are cleared under the class lock, so other synchronized readers never see
        // just one of them cleared.
        synchronized(we.b_2::class.java) {
            we.b_2.a = null
            we.b_2.b = null
        }
        yg.a_2.a.i("YTAuth")
        x7.l.g(Localizer.current.a, isDarkMode())
    }
    fun applyNightMode() {
        // ThemeMode ordinals map to AppCompat modes: 0 follows the system, 1 forces light, 2
        // forces dark.
        val mode = when ((settings.themeModeFlow.a.value as ThemeMode).ordinal) {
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
    fun isDarkMode() = when ((settings.themeModeFlow.a.value as ThemeMode).ordinal) {
        0 -> {
            // Ordinal 0 follows the system: UI_MODE_NIGHT_MASK (48) equal to UI_MODE_NIGHT_YES
            // (32) means night.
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
