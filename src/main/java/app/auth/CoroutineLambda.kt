@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.auth

import android.content.Intent
// Out of the build for now: PointerInputEventHandler (not in ui 1.7): case 9 (below).
/*
import androidx.compose.ui.input.pointer.PointerInputEventHandler
*/
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
// Out of the build for now: LocationFailureListener / LocationSuccessListener: no file holds them (case 3, below).
/*
import location.LocationFailureListener
*/
import location.LocationFetcher
/*
import location.LocationSuccessListener
*/
import net.quavilin.your_territory.MainActivity
import net.quavilin.your_territory.core.recording.RecordingService
import app.permission.PermissionType
// Out of the build for now: settings.SettingsViewModel / sync.SyncController: the default case and case 10 (below).
/*
import settings.SettingsViewModel
import sync.SyncController
*/

/**
 * Several suspend-lambda bodies sharing one class; [caseId] selects the body that runs.
 */
class CoroutineLambda : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Chooses which body runs in create, invoke and invokeSuspend. Any value without its own
     * branch runs the settings-permission body.
     */
    val caseId: Int
    var argument: Any? = null
    /**
     * This is the resume state: 0 means first entry, 1 or 2 means resumed after that suspension
     * point, and any other value throws. Case 2 reuses it to hold a list index instead.
     */
    var label: Int = 0

    /**
     * The arity-only constructor always builds case 16. create then stores the receiver scope in
     * argument.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        caseId = 16
    }

    /**
     * Case 2 keeps the target index in label. This is safe only because case 2 never suspends, so
     * label is never read as a resume state.
     */
    // Out of the build for now: e0.s_2: foundation's LazyListState under its R8 name, whose internals case 2 reads.
    /*
    constructor(state: e0.s_2, index: Int, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 2
        argument = state
        label = index
    }
    */

    constructor(argument: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.argument = argument
    }

    constructor(block: Function1<*, *>, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 12
        argument = block
    }

    /**
     * Each call returns a fresh instance, so label starts at 0 and argument carries over. Case 2
     * copies the index too, and case 16 swaps in the new receiver value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (caseId) {
            // Out of the build for now: e0.s_2 (case 2).
            /*
            2 -> CoroutineLambda(argument as e0.s_2, label, continuation)
            */
            12 -> CoroutineLambda(argument as Function1<*, *>, continuation)
            16 -> {
                val lambda = CoroutineLambda(2, continuation)
                lambda.argument = value
                lambda
            }
            else -> CoroutineLambda(argument, continuation, caseId)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseId) {
            2 -> {
                // Out of the build for now: y.d2_2: library class not identified (case 2).
                /*
                // Case 2 runs to completion straight away. Any result is dropped and Unit is
                // returned.
                val lambda = create(p1 as y.d2_2, p2 as Continuation<*>) as CoroutineLambda
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            15 -> {
                (create(p1 as CoroutineScope, p2 as Continuation<*>) as CoroutineLambda).invokeSuspend(Result.success(Unit))
                // Case 15 always reports suspended to the caller, even when the body returned on
                // its own.
                return COROUTINE_SUSPENDED
            }
            else -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as CoroutineLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (caseId) {
            0 -> {
                // Out of the build for now: PreferenceObserver / PreferenceCombiner / PreferenceCollector: no file holds them; fe.p_2 / be.d2_2 / ag.n0_2 / ng.d_2.J: kotlinx's internal combine machinery.
                /*
                val observer = argument as PreferenceObserver
                // A resume skips the setup and only rethrows a failure from the combined
                // collection.
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val store = observer.preferences
                    val primary = store.primaryFlow
                    val secondary = store.secondaryFlow
                    val combiner = PreferenceCombiner(3, null, 0)
                    val collector = PreferenceCollector(observer, 0)
                    // Set before the call so a later resume lands in the label-1 branch above.
                    label = 1
                    val ref = kotlin.jvm.internal.u_2()
                    val upstreamCollector = ag.n0_2(1, ref, collector)
                    val flows = arrayOf<ee.i_2>(primary, secondary)
                    val transform = ee.z_2(combiner, null as Continuation<*>?)
                    // The two preference flows are combined and fed into one collector, which
                    // receives observer updates.
                    val combined = fe.p_2(flows, transform, upstreamCollector, null)
                    val coroutine = be.d2_2(context, this, 1)
                    if (ng.d_2.J(coroutine, true, coroutine, combined) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            1 -> {
                // Out of the build for now: cg.h_2: library class not identified.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    if (cg.h_2.e(argument as cg.h_2, this) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            2 -> {
                // Out of the build for now: e0.s_2 / d1.g1_2: foundation's LazyListState internals (scroll position, prefetch state and remeasurement are internal).
                /*
                result.getOrThrow()
                val state = argument as e0.s_2
                // here the label field carries the target index, not a suspension state
                val index = label
                val positions = state.e
                // The prefetch state is cleared only when the stored position differs from (index,
                // 0). Scrolling to the current first item with zero offset keeps it.
                if ((positions.b as d1.g1_2).g() != index || (positions.c as d1.g1_2).g() != 0) {
                    val prefetchState = state.n
                    prefetchState.c()
                    prefetchState.b = null
                }
                // Offset 0 places the target index at the start.
                positions.b(index, 0)
                positions.d = null
                val remeasurement = state.k
                if (remeasurement != null) {
                    remeasurement.k()
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            3 -> {
                // Out of the build for now: be.n_2 / ma.b_2.K / d1.f_2 / de.q_2 (kotlinx's internal CancellableContinuationImpl and its helpers), location.LocationSuccessListener / LocationFailureListener: no file holds them (LocationFetcher.fetchWithTimeout does this work).
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // On resume the location from the callback, or null, becomes the lambda's
                    // result.
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val fetcher = argument as LocationFetcher
                label = 1
                // The wrapping continuation takes its value from the task listeners, not from a
                // return value.
                val continuation = be.n_2(1, ma.b_2.K(this))
                continuation.s()
                val source = CancellationTokenSource()
                // Registered on the continuation so the token source is reached when the
                // continuation is cancelled.
                continuation.u(d1.f_2(source, 1))
                try {
                    val task: Task<*> = fetcher.client.currentLocation(source.token)
                    val onResult = de.q_2(continuation, 1)
                    task.addOnSuccessListener(LocationSuccessListener(onResult))
                        .addOnFailureListener(LocationFailureListener(continuation, 0))
                } catch (e: SecurityException) {
                    // If the location call throws SecurityException, the coroutine resumes with
                    // null rather than failing.
                    continuation.resumeWith(Result.success(null))
                }
                // This gives either the suspended marker or a value that was already set, for
                // example null from the SecurityException path.
                return continuation.r()
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            4 -> {
                // Out of the build for now: e1.l0_2 / u.k_2 / u.d_2 / re.w_2: animation internals not identified.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val animatable = (argument as e1.l0_2).c as u.k_2
                    val target = 0.0f
                    val spec = u.d_2.o(0.0f, 400.0f, 0.5f, 1)
                    label = 1
                    if (u.d_2.g(animatable, target, spec, true, re.w_2(9), this) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            5 -> {
                // Out of the build for now: f6.a_2: library class not identified.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // Cases 5 and 17 return the callee's result as their own, both directly and
                    // after resume.
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val store = (argument as f6.a_2).a
                label = 1
                return store.c(this)
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            6 -> {
                // Out of the build for now: s0.g_2 / ag.e0_2: library classes not identified.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val target = argument as s0.g_2
                    label = 1
                    if (be.g0_2.i(ag.e0_2(target, null, 9), this) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            7 -> {
                // Out of the build for now: k6.f0_2: Room's internal worker.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val target = argument as k6.f0_2
                    label = 1
                    if (target.e(this) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            8 -> {
                // Out of the build for now: kb.c_2 / f5.b_2: DataStore internals not identified.
                /*
                val value: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flow = (argument as kb.c_2).c.a.b()
                    label = 1
                    value = ee.s0_2.l(flow, this)
                    if (value == suspended) return suspended
                }
                // A null item maps to dd.u_2.a. Otherwise the item's own a() value is returned.
                val item = value as f5.b_2?
                return if (item != null) item.a() else dd.u_2.a
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            9 -> {
                // Out of the build for now: l2.o0_2: compose-ui's internal pointer-input node (PointerInputEventHandler is not in ui 1.7).
                /*
                val node = argument as l2.o0_2
                if (label != 0) {
                    // Both 1 and 2 are accepted on resume, but only 2 is ever set before
                    // suspending.
                    if (label != 1 && label != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val handler: PointerInputEventHandler = node.I
                    label = 2
                    if (handler.invoke(node, this) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            10 -> {
                // Out of the build for now: sync.SyncController: no file holds it.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val repository = (argument as SyncController).repository
                    label = 1
                    if (repository.refresh(false, this) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            11 -> {
                // Out of the build for now: u.a1_2.s: SeekableTransitionState's internal member.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val target = argument as u.a1_2
                    label = 1
                    if (u.a1_2.s(target, this) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            12 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val block = argument as Function1<Continuation<Any?>, Any?>
                    label = 1
                    if (block.invoke(this) == suspended) return suspended
                }
                return Unit
            }
            13 -> {
                // Out of the build for now: w.a0_2 / fe.j_2 / ee.r0_2 / kotlin.jvm.internal.u_2: foundation scroll internals and kotlinx's internal flow collect.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                    return Unit
                }
                result.getOrThrow()
                val firstRef = kotlin.jvm.internal.u_2()
                val secondRef = kotlin.jvm.internal.u_2()
                val thirdRef = kotlin.jvm.internal.u_2()
                val scrollable = argument as w.a0_2
                val flow = scrollable.G.a
                val collector = fe.j_2(firstRef, secondRef, thirdRef, scrollable, 3)
                // The collect call is not checked. Returning suspended here hands control to the
                // collection, and a resume ends the body with Unit.
                label = 1
                // collecting this flow never completes normally
                ee.r0_2.k(flow, collector, this)
                return suspended
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            14 -> {
                // Out of the build for now: w.f0_2 / w2.b_2: foundation's bring-into-view internals.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val target = argument as w.f0_2
                    label = 1
                    if (w2.b_2.d(target, null, this) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            15 -> {
                // Out of the build for now: w.v0 / w.h1_2 / u0.g0_2 / d1.u_2 / d1.w0_2: foundation node internals and the frame clock under R8 names.
                /*
                val node = argument as w.v0
                // True only when resumed from the channel wait. It keeps the first wait from
                // running a second time.
                var resumedAfterReceive = false
                if (label != 0) {
                    if (label == 1) {
                        result.getOrThrow()
                        resumedAfterReceive = true
                    } else {
                        if (label != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        result.getOrThrow()
                        // A resume after a frame wait steps the running animation once before the
                        // loop goes on.
                        val animation = node.L
                        if (animation != null) {
                            (animation as w.h1_2).d()
                        }
                    }
                } else {
                    result.getOrThrow()
                }
                // On first entry, wait for the first request before touching any animation.
                if (!resumedAfterReceive) {
                    val channel = node.Q
                    if (channel != null) {
                        label = 1
                        if (channel.b(this) == suspended) return suspended
                    }
                }
                // alternate between waiting for a frame while animating and waiting for the next request
                while (true) {
                    // While an animation is set, suspend for one frame and then step it. This
                    // repeats until the animation is cleared.
                    if (node.L != null) {
                        val frameBlock = u0.g0_2(13)
                        label = 2
                        // label 2 is set first, so a resume comes back into the frame-step branch.
                        if (d1.u_2.s(context).a(this, d1.w0_2(frameBlock, 0)) == suspended) break
                        val animation = node.L
                        if (animation != null) {
                            (animation as w.h1_2).d()
                        }
                    }
                    val channel = node.Q
                    if (channel != null) {
                        label = 1
                        // label 1 is set first, so a resume skips straight to the loop without
                        // waiting again.
                        if (channel.b(this) == suspended) break
                    }
                }
                // The loop is left only by suspending, so this return always reports suspended.
                return suspended
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            16 -> {
                // Out of the build for now: be.g0_2.u / u0.g0_2 / d1.u_2: R8-merged kotlinx and runtime statics with the frame clock, not identified.
                /*
                val scope: CoroutineScope
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // The scope was saved in argument before suspending, so a resume reads it
                    // back.
                    scope = argument as CoroutineScope
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    scope = argument as CoroutineScope
                }
                // Waits one frame per turn for as long as be.g0_2.u holds for the scope's context.
                while (be.g0_2.u(scope.coroutineContext)) {
                    val frameBlock = u0.g0_2(13)
                    // Stored again each turn so the resume path above finds the scope.
                    argument = scope
                    label = 1
                    if (d1.u_2.s(context).a(this, frameBlock) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            17 -> {
                // Out of the build for now: h6.a_2 / qf.i0_2: library classes not identified (de.e_2 is kotlinx's internal BufferedChannel).
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val channel = (argument as h6.a_2).f as de.e_2
                label = 1
                return be.g0_2.i(qf.i0_2(channel, null, 17), this)
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            18 -> {
                val activity = argument as MainActivity
                val value: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val recorder = activity.recorder
                    label = 1
                    // Restores an active walk left by a killed process; true when one is recording.
                    value = recorder::restoreSession.startCoroutineUninterceptedOrReturn(this as Continuation<Boolean>)
                    if (value == suspended) return suspended
                }
                // The recording service is started only when the recorder reports true. A false
                // result leaves it alone.
                if (value as Boolean) {
                    activity.startForegroundService(Intent(activity, RecordingService::class.java))
                }
                return Unit
            }
            19 -> {
                // Out of the build for now: z0.d1_2: material3 internal state; u.c_2.c is Animatable's static default-argument bridge, which has no public form.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val animatable = (argument as z0.d1_2).e
                    val target = 0.0f
                    label = 1
                    // Cases 19 and 20 drive their animatable to 0 with the same call and flags.
                    if (u.c_2.c(animatable, target, null, null, this, 14) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            20 -> {
                // Out of the build for now: u.c_2.c: Animatable's static default-argument bridge, which has no public form.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val animatable = argument as u.c_2
                    val target = 0.0f
                    label = 1
                    if (u.c_2.c(animatable, target, null, null, this, 14) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            21 -> {
                // Out of the build for now: z0.u3_2 / ag.n0_2 / ee.r0_2: material3's internal node and kotlinx's internal flow collect.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                    return Unit
                }
                result.getOrThrow()
                val ref = kotlin.jvm.internal.u_2()
                val host = argument as z0.u3_2
                val flow = host.G.a
                val collector = ag.n0_2(8, ref, host)
                label = 1
                // collecting this flow never completes normally
                ee.r0_2.k(flow, collector, this)
                // As in case 13, the body ends only through a resume after collection, which then
                // returns Unit.
                return suspended
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            22 -> {
                // Out of the build for now: b5.e_2: DataStore internal.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val block = argument as b5.e_2
                    label = 1
                    if (block.invoke(this) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
            else -> {
                // Out of the build for now: settings.SettingsViewModel.settingsHelper: the built app/settings2/SettingsViewModel holds its PermissionHelper privately under another name.
                /*
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val vm = argument as SettingsViewModel
                    val helper = vm.settingsHelper
                    label = 1
                    // The settings body asks only for the notification permission. Its result is
                    // ignored and Unit is returned.
                    if (helper.requestPermission(PermissionType.Notifications, this) == suspended) return suspended
                }
                return Unit
                */
                error("CoroutineLambda case $caseId is not in the build")
            }
        }
    }
}
