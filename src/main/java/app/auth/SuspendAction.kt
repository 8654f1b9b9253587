package app.auth

import android.os.Build

import b5.l0_2

import fc.b1_2
import fc.e1_2
import fc.j0_2

import app.profile.ProfileViewModel
import app.recording.RecordingSnapshot
import app.recording.TrackingSession

import net.quavilin.your_territory.core.recording.RecordingService

import s0.k_2

import s2.z1_2

class SuspendAction(val target: Any?, val kind: Int) : ee.j_2<Any?> {
    override suspend fun c(value: Any?) {
        when (kind) {
            0 -> {
                val controller = target as AuthController
                // Night mode is set before the sign-in screen launches so it opens in the chosen
                // theme.
                controller.applyNightMode()
                controller.launchSignIn()
            }
            1 -> {
                val owner = target as b5.b0_2
                // Calls f only while the state is not already l0_2.
                if (owner.h.s() !is l0_2) {
                    b5.b0_2.f(owner, true)
                }
            }
            2 -> {
                val state = value as j0_2
                val renderer = target as e1_2
                // The new state is stored before c() runs; the j flag makes c() run only once.
                renderer.h = state
                if (renderer.j) {
                    renderer.j = false
                    renderer.c()
                }
                e1_2.a(renderer, state.a.a, b1_2.GENERAL)
            }
            3 -> {
                val snapshot = value as RecordingSnapshot?
                val service = target as RecordingService
                // A null snapshot stops the service unless a restore is running; a non-null one updates the notification.
                service.onSnapshot(snapshot)
            }
            4 -> {
                (target as TrackingSession).updateSnapshot()
            }
            5 -> {
                val input = target as k_2
                // On API levels below 34 nothing happens.
                if (Build.VERSION.SDK_INT >= 34) {
                    input.a().startStylusHandwriting(input.b)
                }
            }
            6 -> {
                (target as z1_2).a.h((value as Number).toFloat())
            }
            else -> {
                val name = value as String
                val viewModel = target as ProfileViewModel
                val settings = viewModel.e
                // Nothing is saved while this flag is false.
                if (viewModel.f.b.a.value as Boolean) {
                    if (name.length > 0) {
                        settings.f(name, true)
                    } else if (settings.a.getBoolean("playerNameIsCustom", false)) {
                        viewModel.b.f(settings.o.a.value as String)
                    }
                }
            }
        }
    }
}
