package app.game.flow

// Out of the build for now: the names of the cases that stay out (see the comments in invoke).
/*
import app.async.n0_2
*/
import android.content.Context
import android.view.View
import android.view.textclassifier.TextClassifier
/*
import app.data.Record
import app.network.ApiErrorException
*/
import app.network.NetworkException
import app.network.dto.GameExitType
import app.network.dto.NearbyGame
import app.profile.ProfileViewModel
/*
import app.records.RecordViewModel
*/
import app.games.ui.FindList as GameListState
import app.games.ui.FindMode as GameFilter
import app.games.ui.GameSyncer
import app.games.ui.MapViewModel
import app.games.ui.SessionViewModel
/*
import b5.v0
import app.coroutine.a2_2
*/
import app.coroutine.u_2
/*
import app.coroutine.w0_2
import session.b1_2
import session.s0_2
*/
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import net.quavilin.your_territory.R
// Out of the build for now: the R8 names of compose-ui, foundation and material3 internals that cases 1 and 6-26 use.
/*
import s2.f2_2
import s2.r0_2
import s2.s1_2
import s2.t1_2
import s2.w2_2
import s2.z1_2
import w.a1_2
import w.x0_2
import y.c2_2
import y.d1_2
import y.m0_2
import y.s2_2
import y.u1_2
import y.y2_2
import z0.d3_2
*/
import kotlin.coroutines.coroutineContext
import app.walk.refresh

/**
 * Coroutine bodies selected by [label]; [p1] and [p2] hold the values each body works on.
 */
class SuspendTerritoryLambda : suspend (Any?) -> Any? {
    val label: Int
    val p1: Any?
    val p2: Any?

    constructor(classifier: TextClassifier?, block: suspend (TextClassifier) -> Any?) {
        // Fixed to the body that calls the block only when a classifier is present.
        label = 13
        p1 = classifier
        p2 = block
    }

    /**
     * p1 is always null here, so only bodies that read just p2 or the receiver can use this
     * constructor.
     */
    constructor(p2: Any?, label: Int) {
        this.label = label
        p1 = null
        this.p2 = p2
    }

    constructor(p1: Any?, p2: Any?, label: Int) {
        this.label = label
        this.p1 = p1
        this.p2 = p2
    }

    // Out of the build for now: material3's d3_2 and foundation's y.d1_2 (case 26): library internals.
    /*
    constructor(state: d3_2, target: d1_2) {
        // Fixed to the body that marks the state busy around the nested scope.
        label = 26
        p1 = state
        p2 = target
    }
    */

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        // Each body casts p1, p2 or the receiver to its own types, so a value that does not match
        // the label throws ClassCastException.
        return when (label) {
            // Out of the build for now: 0 GameInfoViewModel: held by no file (its events are collected with AuthCallbacks 1).
            /*
            0 -> (p1 as GameInfoViewModel).events.collect(AuthCallbacks(1, p2 as qd.a_2))
            */
            // Out of the build for now: 1 w2.b_2, r3.p_2, a3.c_2, x1.d_2: library internals not identified.
            /*
            1 -> {
                w2.b_2.d(p1 as r3.p_2, a3.c_2(p2 as x1.d_2, 12))
                Unit
            }
            */
            2 -> (p1 as MapViewModel).events.collect(AuthCallbacks(2, p2 as qd.a_2))
            3 -> (p1 as GameSyncer).events.collect(AuthCallbacks(3, p2 as qd.a_2))
            4 -> {
                val syncer = p1 as GameSyncer
                val game = p2 as NearbyGame
                val loadingState = syncer.loadingState
                // Holds the name of the game being changed rather than a flag, so the busy game
                // can be told apart.
                loadingState.value = game.name
                try {
                    try {
                        // The owner deletes the game, everyone else leaves it.
                        syncer.gameApi.moderateGame(
                            game.id,
                            if (game.isOwner) GameExitType.DeleteGame else GameExitType.Leave,
                        )
                        syncer.repository.refresh()
                        // Only the list that matches the current filter is reset before the
                        // reload.
                        if (syncer.filter.value == GameFilter.All) {
                            syncer.allGamesState.value = GameListState()
                        } else {
                            syncer.ownGamesState.value = GameListState()
                        }
                        syncer.refreshGames()
                    } catch (e: NetworkException) {
                        syncer.errorState.value = e.message
                    }
                } finally {
                    // Reset even when a non-network exception or cancellation escapes; only
                    // NetworkException is turned into an error message.
                    loadingState.value = null
                }
                Unit
            }
            5 -> {
                val session = p2 as SessionViewModel
                val loadingState = session.loadingState
                loadingState.value = true
                session.errorState.value = session.repository.loadGames()
                loadingState.value = false
                Unit
            }
            // Out of the build for now: 6-12 compose-ui/foundation internals under R8 names (u0.g0_2, s0.*, af.b_2, f2_2, androidx.lifecycle.k0_2, s2.t1_2/r0_2/w2_2/s1_2, h3.z_2, b5.*, the Recomposer internals a2_2.u and s0_2.k, session.b1_2, s3.*): no public API holds them.
            /*
            6 -> {
                u_2.s(coroutineContext).a(w0_2(u0.g0_2(13), 0))
                val flow = (p1 as s0.b_2).i()
                if (flow != null) {
                    flow.collect(af.b_2(p2 as s0.k_2, 5))
                }
                Unit
            }
            7 -> {
                val blink = p2 as s0.g_2
                (p1 as Job?)?.cancelAndJoin()
                try {
                    blink.c.h(1.0f)
                    // When the flag is false, the value stays at 1 until cancelled; no toggling
                    // happens.
                    if (!blink.a) {
                        awaitCancellation()
                    }
                    // Toggles between 0 and 1 every 500 ms until cancelled.
                    while (true) {
                        delay(500L)
                        blink.c.h(0.0f)
                        delay(500L)
                        blink.c.h(1.0f)
                    }
                } finally {
                    // Runs on cancellation as well, so the blink always ends at 0, including after
                    // the wait for a false flag.
                    blink.c.h(0.0f)
                }
            }
            8 -> f2_2.a(p1 as s0.m_2, p2 as androidx.lifecycle.k0_2)
            9 -> {
                val inputScope = receiver as t1_2
                val textInput = p2 as r0_2
                // The Nothing type means this never resumes with a value; it ends only by
                // cancellation, which runs the handler registered below.
                suspendCancellableCoroutine<Nothing> { continuation ->
                    val session = textInput.b
                    val sessionState = session.a
                    sessionState.b()
                    session.b.set(h3.z_2(session, sessionState))
                    continuation.invokeOnCancellation(v0(8, inputScope, textInput))
                }
            }
            10 -> {
                val recomposer = p1 as a2_2
                val view = p2 as View
                try {
                    s0_2.k(recomposer.u, b5.m_2(2, null, 1))
                } finally {
                    // The tag is cleared only if it still points to this recomposer, so one set
                    // later by another owner is left in place.
                    if (w2_2.b(view) == recomposer) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
                Unit
            }
            11 -> (p1 as b1_2).collect(af.b_2(p2 as z1_2, 6))
            12 -> {
                val scope = receiver as CoroutineScope
                while (scope.isActive) {
                    // A context element under this key is not supported here.
                    if (coroutineContext[s1_2.a] != null) {
                        throw ClassCastException()
                    }
                    u_2.s(coroutineContext).a(s3.c_2.c)
                    val popup = p2 as s3.x_2
                    val location = popup.T
                    if (popup.isAttachedToWindow) {
                        // The location array is reused and overwritten in place, so the old
                        // coordinates are copied out before getLocationOnScreen runs.
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.D.getLocationOnScreen(location)
                        // The popup is updated only when its position actually changed, e.g. an
                        // anchor moving from (10, 40) to (10, 52).
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.m()
                        }
                    }
                }
                Unit
            }
            */
            13 -> {
                val classifier = p1 as TextClassifier?
                if (classifier != null) {
                    (p2 as suspend (TextClassifier) -> Any?).invoke(classifier)
                } else {
                    null
                }
            }
            // Out of the build for now: 14-24 a0.*, y.*, o3.q_2, af.c_2, h6.a_2, y2_2, b2.a_2, u.*, y2.d_2, y0.a_2, n0_2 (foundation/material3 gesture and animation internals under R8 names); 25 ProfileViewModel.gameApi/loadingState/errorState/loadProfile, ApiErrorException (the built ProfileViewModel refreshes through refresh()); 26 material3 d3_2 and foundation w.a1_2 (internal scroll block); else app.records.RecordViewModel, app.data.Record: held by no file.
            /*
            14 -> {
                (p1 as a0.i_2).a(p2 as a0.f_2)
                Unit
            }
            15 -> {
                (p1 as a0.i_2).a(p2 as a0.g_2)
                Unit
            }
            16 -> {
                val node = p1 as y.m_2
                val velocity = (p2 as m0_2).a
                val scaled = o3.q_2.f(if (node.j1()) -1.0f else 1.0f, velocity)
                val delta = if (node.b0_3 == y.z1_2.Vertical) o3.q_2.c(scaled) else o3.q_2.b(scaled)
                y.m_2.i1(node, delta)
                Unit
            }
            17 -> {
                val job = (receiver as CoroutineScope).launch(block = af.c_2(2, null))
                try {
                    (p2 as ReceiveChannel<*>).receive() as u1_2
                } finally {
                    // The launched job is cancelled whether receive returns, throws or is
                    // cancelled.
                    job.cancel()
                }
            }
            18 -> {
                val scope = receiver as CoroutineScope
                val gesture = p2 as h6.a_2
                try {
                    while (scope.coroutineContext.isActive) {
                        val event = (gesture.f as ReceiveChannel<*>).receive() as u1_2
                        val first = (gesture.e as o3.c_2).y(y.t1_2.a)
                        val second = (gesture.e as o3.c_2).y(y.t1_2.b)
                        h6.a_2.a(gesture, gesture.b as y2_2, event, first, second)
                    }
                } finally {
                    // Cleared on every exit from the loop, including cancellation and exceptions
                    // thrown by the handler.
                    gesture.g = null
                }
                Unit
            }
            19 -> {
                (p1 as y2_2).f(x0_2.UserInput, p2 as suspend (Any?) -> Unit)
                Unit
            }
            20 -> {
                val fling = p1 as m0_2
                // A set flag reverses the direction: velocity 300 becomes -300.
                val sign = if (fling.b) -1.0f else 1.0f
                val scrollState = (p2 as s2_2).f0
                scrollState.b(o3.q_2.f(sign, fling.a), false)
                Unit
            }
            21 -> {
                (p1 as Job).join()
                (p2 as c2_2).e()
                Unit
            }
            22 -> {
                val scope = receiver as CoroutineScope
                val owner = p2 as y0.a_2
                owner.G.a.collect(n0_2(owner, scope, 6))
                Unit
            }
            23 -> {
                val animatable = (p1 as b2.a_2).c as u.c_2
                animatable.c(0.0f, p2 as u.j_2)
                Unit
            }
            24 -> {
                val sheet = p1 as y2.d_2
                val offset = sheet.f
                offset.b(0.0f - offset.b)
                (sheet.c.a as d1.j1_2).value = false
                (p2 as Runnable).run()
                Unit
            }
            25 -> {
                val context = p2 as Context?
                val profile = p1 as ProfileViewModel
                val loadingState = profile.loadingState
                loadingState.value = true
                try {
                    try {
                        profile.gameApi.refreshSession()
                        // A null context throws NullPointerException, which neither catch clause
                        // handles; the finally block still clears the loading flag.
                        profile.loadProfile(context!!)
                    } catch (e: ApiErrorException) {
                        // On an API error the profile is not reloaded; only the message is shown.
                        profile.errorState.value = e.message
                    } catch (e: NetworkException) {
                        // Logs the failure and loads the profile anyway.
                        yg.a_2.a.i("Profile")
                        x7.l.j(e.message)
                        profile.loadProfile(context!!)
                    }
                } finally {
                    loadingState.value = false
                }
                Unit
            }
            26 -> {
                val state = p1 as d3_2
                val busyState = state.D
                busyState.value = true
                // coroutineScope returns only after all its children finish, so the busy flag
                // covers the whole operation.
                coroutineScope(a1_2(x0_2.UserInput, state.I, p2 as d1_2, state.H, null))
                busyState.value = false
                Unit
            }
            else -> {
                (p1 as RecordViewModel).dao.insert(p2 as Record)
                Unit
            }
            */
            else -> error("SuspendTerritoryLambda $label is not in the build")
        }
    }
}
