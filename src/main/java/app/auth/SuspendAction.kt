package app.auth

import android.os.Build

// Out of the build for now: b5.l0_2, fc.*: the library internals of cases 1 and 2 (below).
/*
import b5.l0_2

import fc.b1_2
import fc.e1_2
import fc.j0_2
*/

import app.profile.ProfileViewModel
import app.recording.RecordingSnapshot
import app.recording.TrackingSession

import net.quavilin.your_territory.core.recording.RecordingService

// Out of the build for now: s0.k_2, s2.z1_2: the library internals of cases 5 and 6 (below).
/*
import s0.k_2

import s2.z1_2
*/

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
                // Out of the build for now: b5.b0_2 / b5.l0_2: DataStore's internal DataStoreImpl (inMemoryCache, its private init helper).
                /*
                val owner = target as b5.b0_2
                // Calls f only while the state is not already l0_2.
                if (owner.h.s() !is l0_2) {
                    b5.b0_2.f(owner, true)
                }
                */
            }
            2 -> {
                // Out of the build for now: fc.j0_2 / fc.e1_2 / fc.b1_2: Firebase Sessions internals (firebase-sessions is not in the build).
                /*
                val state = value as j0_2
                val renderer = target as e1_2
                // The new state is stored before c() runs; the j flag makes c() run only once.
                renderer.h = state
                if (renderer.j) {
                    renderer.j = false
                    renderer.c()
                }
                e1_2.a(renderer, state.a.a, b1_2.GENERAL)
                */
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
                // Out of the build for now: s0.k_2: foundation's internal InputMethodManagerImpl (its imm and view are private).
                /*
                val input = target as k_2
                // On API levels below 34 nothing happens.
                if (Build.VERSION.SDK_INT >= 34) {
                    input.a().startStylusHandwriting(input.b)
                }
                */
            }
            6 -> {
                // Out of the build for now: s2.z1_2: compose-ui's internal MotionDurationScaleImpl.
                /*
                (target as z1_2).a.h((value as Number).toFloat())
                */
            }
            else -> {
                // Out of the build for now: ProfileViewModel.e/f/b and the settings' f/a/o: R8 members that the built ProfileViewModel and PreferenceStore do not hold (ProfileViewModel.updateName saves the name).
                /*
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
                */
            }
        }
    }
}
