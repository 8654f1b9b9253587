/*
 * Runs about thirty unrelated suspend bodies through one coroutine class, with switchId choosing
 * the body that runs. Each instance keeps three pieces of state: label, the point at which to
 * resume; receiver, the argument given at invocation or a local saved across a suspension; and
 * data, a value captured when the instance was built. A call to invoke first asks create for a
 * fresh copy, so every run starts at label 0, and then drives that copy's invokeSuspend. Each
 * branch does its work up to a suspending call, setting label before that call, and returns
 * COROUTINE_SUSPENDED when the call suspends. A later re-entry then skips the steps already done.
 */
package app.dispatch

import android.net.Uri
import android.os.Looper
import android.os.WorkSource
import android.util.Log

import androidx.lifecycle.Lifecycle

import com.google.android.gms.location.LocationRequest

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

import org.json.JSONException
import org.json.JSONObject

import account.AccountRepository
import account.UpdateProfileCall
import api.ApiException
import dao.RecordDao
import database.Record
import game.EventHandler
import app.game.flow.GameDetailViewModel
import game.StartedWork
import geo.Coordinates
import hd.a_2.COROUTINE_SUSPENDED
import location.LocationTracker
import location.UpdateCallback
import model.GameDetails
import model.User
import repository.AppRepositoryHolder
import repository.PairTransform
import repository.ValueCollector
import results.Stats

/**
 * Coroutine body shared by several suspend blocks; [switchId] selects the block that runs.
 */
class SuspendTask private constructor(val switchId: Int, param1: Any?, param2: Any?, completion: gd.c_2?) :
    id.i_2(2, completion), qd.e_2 {
    /**
     * Resume point of the state machine: 0 means not started, and a branch sets 1 or 2 just before
     * each suspending call so that re-entry continues after it; a value a branch never assigns
     * makes that branch throw.
     */
    var label: Int = 0
    /**
     * Mutable because several branches reuse it: branch 7 parks its block here and branch 9 parks
     * its flag here across a suspension, while branches 2 and 11 set it to null before suspending
     * so the suspended frame no longer holds it.
     */
    var receiver: Any? = param1
    /**
     * Captured value fixed for the life of the instance; create passes it unchanged to every copy.
     */
    val data: Any? = param2

    /**
     * Leaves receiver null so that create, or the branch itself, can fill it in later.
     */
    constructor(param2: Any?, completion: gd.c_2?, switchId: Int) : this(switchId, null, param2, completion)

    constructor(param1: Any?, param2: Any?, completion: gd.c_2?, switchId: Int) :
        this(switchId, param1, param2, completion)

    /**
     * Always builds branch 5; the block must also be an id.i_2 instance, or the cast throws
     * ClassCastException before construction.
     */
    constructor(block: qd.e_2, store: b5.c_2, completion: gd.c_2?) : this(5, block as id.i_2, store, completion)

    /**
     * Builds the copy that invoke actually runs, so each invocation gets its own label and
     * receiver. For example, a task with switchId 2 and data holder, created with value scope,
     * becomes a new task whose receiver is scope and whose data is holder.
     */
    override fun create(value: Any?, completion: gd.c_2): gd.c_2 {
        return when (switchId) {
            // These branches read the invocation argument from receiver, so the argument is stored
            // there on the new copy.
            2, 3, 4, 6, 8, 10, 11, 15, 16, 17, 19 -> {
                val task = SuspendTask(data, completion, switchId)
                task.receiver = value
                task
            }
            // Branch 5 rebuilds from its own block and store and ignores value.
            5 -> SuspendTask(receiver as qd.e_2, data as b5.c_2, completion)
            // Branches 7 and 9 ignore value; they use receiver only as a slot that they fill
            // themselves.
            7, 9 -> SuspendTask(data, completion, switchId)
            else -> SuspendTask(receiver, data, completion, switchId)
        }
    }

    /**
     * p2 must be a gd.c_2 or the cast throws; p1 reaches the branch only through create's choice
     * above.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val task = create(p1, p2 as gd.c_2) as SuspendTask
        return when (switchId) {
            // These blocks never return normally, so the call always reports suspension.
            10, 27 -> {
                // The branch's own return value is discarded here.
                task.invokeSuspend(Unit)
                COROUTINE_SUSPENDED
            }
            else -> task.invokeSuspend(Unit)
        }
    }

    /**
     * Every branch passes result to Stats.decodeResult before it uses result, and then checks
     * label against the values that branch assigns. The call to 'resume' before 'invoke' error
     * marks an instance whose label was never set by this code.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (switchId) {
            0 -> {
                val source = receiver as w1.x_2
                val state = data as z0.b4_2

                // Label 1 means the PreventUserInput call below suspended and has now resumed.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    // The call is made only while source.a() is true; otherwise the branch goes
                    // straight to the check below.
                    if ((source as w1.y_2).a()) {
                        label = 1
                        if (state.c(w.x0_2.PreventUserInput, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }

                // source.a() is read again after any suspension, so a change that happened while
                // suspended is taken into account. state.a() runs only when state.b() holds and
                // the source is now false.
                if (state.b() && !(source as w1.y_2).a()) {
                    state.a()
                }

                return Unit
            }

            1 -> {
                val holder = receiver as AppRepositoryHolder
                val path = data as String

                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    // findArea runs only when tags.add reports that path was newly added; a
                    // repeated path returns Unit with no lookup.
                    if (holder.tags.add(path)) {
                        label = 1
                        if (holder.findArea(path, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }

                return Unit
            }

            2 -> {
                val holder = data as AppRepositoryHolder
                val scope = receiver as be.d0_2

                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    // Both states go through ee.j0_2 with a PairTransform, and the result of
                    // ee.s0_2.h is collected by a ValueCollector that was given the scope and the
                    // holder.
                    val primary = holder.primaryState
                    val secondary = holder.secondaryState
                    val transform = PairTransform(3, null, 0)
                    val combined = ee.s0_2.h(ee.j0_2(primary, secondary, transform, 0))
                    val collector = ValueCollector(0, scope, holder)
                    // The scope is already held by the collector, so the frame drops its own
                    // reference before suspending.
                    receiver = null
                    label = 1
                    if (combined.b(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            3 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    val scope = receiver as be.d0_2
                    val block = data as qd.e_2
                    label = 1
                    // Runs the captured block with the invocation scope as its argument and passes
                    // on its suspension.
                    if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            4 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    val scope = receiver as b5.i_2
                    val list = data as List<*>
                    label = 1
                    // Hands the captured list and the invocation scope to a.a_2.e and passes on
                    // its suspension.
                    if (a.a_2.e(list, scope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            5 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                    // On resume the block's result becomes this body's result unchanged.
                    return result
                }

                Stats.decodeResult(result)
                val block = receiver as id.i_2
                val value = (data as b5.c_2).b
                label = 1
                // Returns the block's result directly, COROUTINE_SUSPENDED included, instead of
                // comparing it first; label 1 is already set for the resume.
                return (block as qd.e_2).invoke(value, this)
            }

            6 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    val scope = receiver as b5.n0_2
                    val store = data as b5.b0_2
                    label = 1
                    // Calls the static b5.b0_2.d with the captured store and the invocation scope.
                    if (b5.b0_2.d(store, scope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            7 -> {
                // group supplies the scope (b), the block (c), the channel (d) and the counter
                // holder (e) that the loop below uses.
                val group = data as bc.a0_2

                // Label 1 means the receive suspended, so result is the received element; label 2
                // means the block call suspended, so only the decrement remains.
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        Stats.decodeResult(result)
                    } else {
                        // Restores the block that was parked in receiver before the receive
                        // suspended.
                        val block: qd.e_2 = receiver as SuspendTask
                        Stats.decodeResult(result)
                        receiver = null
                        label = 2
                        if (block.invoke(result, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // decrementAndGet is atomic, so if several tasks share the counter each one
                    // sees a distinct value. Example: a counter of 2 lets this loop finish two
                    // elements, reading 1 and then 0.
                    if (((group.e as dc.c_2).a_3 as AtomicInteger).decrementAndGet() == 0) {
                        return Unit
                    }
                } else {
                    Stats.decodeResult(result)
                    // On first entry the counter must still be positive, or the branch fails
                    // before it receives anything.
                    if (((group.e as dc.c_2).a_3 as AtomicInteger).get() <= 0) {
                        throw IllegalStateException("Check failed.")
                    }
                }

                // Hand each received element to the block until the shared counter drops to zero.
                while (true) {
                    // Runs on each pass, before the next element is received.
                    be.g0_2.k((group.b as be.d0_2).r())
                    val block: qd.e_2 = group.c as SuspendTask
                    val channel = group.d as de.e_2
                    // The block is parked in receiver so that it is still available when the
                    // receive below resumes.
                    receiver = block
                    label = 1
                    // channel.b either returns the element directly or returns COROUTINE_SUSPENDED
                    // and delivers the element later as result.
                    val element = channel.b(this)
                    if (element === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    receiver = null
                    label = 2
                    if (block.invoke(element, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    if (((group.e as dc.c_2).a_3 as AtomicInteger).decrementAndGet() == 0) {
                        return Unit
                    }
                }
            }

            8 -> {
                val channel = data as de.v_2

                // outcome is Unit on success, or the value Stats.failureOf builds from any
                // Throwable raised by the send or by decoding the resumed result.
                val outcome: Any? = if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        Stats.decodeResult(result)
                        Unit
                    } catch (error: Throwable) {
                        Stats.failureOf(error)
                    }
                } else {
                    Stats.decodeResult(result)
                    try {
                        label = 1
                        // Sends Unit on the captured channel; the try also covers a send that
                        // fails immediately.
                        if (channel.a(this, Unit) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        Unit
                    } catch (error: Throwable) {
                        Stats.failureOf(error)
                    }
                }

                // A failure outcome is unwrapped through cd.n_2.a and wrapped in de.j_2; success
                // becomes Unit. Both then go through de.l.
                val element: Any? = if (outcome is cd.m_2) de.j_2(cd.n_2.a(outcome)) else Unit
                return de.l(element)
            }

            9 -> {
                val handler = data as e.i_2
                val collected: Ref.BooleanRef

                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Restores the flag that was parked in receiver before suspending.
                    collected = receiver as Ref.BooleanRef
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    // When handler.k() is false the block never runs and the progress check below
                    // is skipped.
                    if (!handler.k()) {
                        return Unit
                    }
                    collected = Ref.BooleanRef()
                    val block = handler.d
                    // Throws NullPointerException when handler.e is null.
                    val channel = handler.e!!
                    val source = ee.d_2(channel, true)
                    // The marker gets the flag, and the progress flow built from the channel and
                    // the marker is what the handler's block receives.
                    val marker = e.h_2(collected, null, 0)
                    val progress = ee.o_2(source, marker)
                    receiver = collected
                    label = 1
                    if (block.invoke(progress, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                // Runs only after the block has returned; if the progress flow was never
                // collected, the flag is still false and the branch throws.
                if (!collected.element) {
                    throw IllegalStateException("You must collect the progress flow")
                }
                return Unit
            }

            10 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                    // Resuming after collection also ends in an exception, never in a normal
                    // result.
                    throw be.x_2(1)
                }

                Stats.decodeResult(result)
                val collector = receiver as ee.j_2
                val found = Ref.BooleanRef()
                val flow: ee.r0_2 = data as fe.z_2
                // The collector is wrapped in a ValueCollector together with a fresh flag, and the
                // flow is collected through that wrapper.
                val forwarder = ValueCollector(4, found, collector)
                label = 1
                // Collection never completes normally.
                flow.b(forwarder, this)
                // The return value of flow.b is ignored; this path always reports suspension.
                return COROUTINE_SUSPENDED
            }

            11 -> {
                val tracker = data as LocationTracker
                val channel = receiver as de.s_2

                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    // When tracking is disabled the channel is closed with Z(null) and the branch
                    // returns Unit without building any request.
                    val enabled = tracker.isEnabled()
                    val client = tracker.client
                    if (!enabled) {
                        (channel as de.r_2).Z(null)
                    } else {
                        // The same callback is registered for updates below and is handed to
                        // RemoveUpdates, so the updates that are removed are the ones that were
                        // added.
                        val callback = UpdateCallback(channel, 0)
                        x8.k_2.a(100)
                        val request = LocationRequest(
                            100, 1000L, 1000L, Math.max(0L, 1000L), Long.MAX_VALUE, Long.MAX_VALUE,
                            Int.MAX_VALUE, 0.0f, true, 1000L, 0, 0, false, WorkSource(null), null
                        )
                        val call = com.google.android.gms.common.api.internal.r_2.b()
                        call.e = l9.c_2.c
                        call.d = 2414
                        // The task's success value is sent to the channel through SendToChannel,
                        // separately from the stream of updates.
                        val task = client.d(0, call.a())
                        val sendLocation = SendToChannel(channel, 9)
                        task.addOnSuccessListener(ab.l0_2(sendLocation, 11))
                        try {
                            // Updates are requested on the main looper. The !! throws
                            // NullPointerException on a null result, and only SecurityException is
                            // caught here.
                            client.f(request, callback, Looper.getMainLooper())!!
                        } catch (error: SecurityException) {
                            // Updates could not be requested; close the channel.
                            yg.a_2.a.i("Location")
                            x7.l.k()
                            (channel as de.r_2).Z(null)
                        }
                        // Execution reaches the suspension below after a successful request and
                        // also after the SecurityException path.
                        val removeUpdates = RemoveUpdates(6, tracker, callback)
                        receiver = null
                        label = 1
                        // Suspends in ma.b_2.c, which is given the channel and the removal action;
                        // label 1 makes the resume return Unit.
                        if (ma.b_2.c(channel, removeUpdates, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }

                return Unit
            }

            12 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    // Calls i on the loader field a of the receiver, passing the captured Uri.
                    val loader = (receiver as f6.a_2).a
                    val uri = data as Uri
                    label = 1
                    if (loader.i(uri, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            13 -> {
                val sessions = receiver as fc.o_2
                val settings = sessions.b

                // Label 2 means the settings call suspended, so the subscriber lookup and the
                // settings call are both skipped on re-entry.
                if (label != 2) {
                    val subscribers: Any?
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        Stats.decodeResult(result)
                        subscribers = result
                    } else {
                        Stats.decodeResult(result)
                        val dependencies = gc.c_2.a
                        label = 1
                        // The subscriber map arrives either directly or, after a suspension, as
                        // result at label 1.
                        subscribers = dependencies.b(this)
                        if (subscribers === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    val values = (subscribers as Map<*, *>).values
                    // If no subscriber's a.a() is true, the branch stops before reading settings.
                    // An empty map counts as none.
                    if (values.none { (it as ab.k_2).a.a() }) {
                        Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                        return Unit
                    }
                    label = 2
                    if (settings.b(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    Stats.decodeResult(result)
                }

                // The first setting source wins whenever it is non-null, the second is used only
                // when the first is null, and true is the default when both are null. Example:
                // null then false gives disabled.
                var enabled = true
                val localEnabled = settings.a.a()
                if (localEnabled != null) {
                    enabled = localEnabled
                } else {
                    val remoteEnabled = settings.b.a()
                    if (remoteEnabled != null) {
                        enabled = remoteEnabled
                    }
                }
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val app = sessions.a
                    val listener = ab.i0_2(17)
                    // app.a() runs before the listener is added to app.j.
                    app.a()
                    app.j.add(listener)
                }
                return Unit
            }

            14 -> {
                val sessionData = data as fc.j0_2
                val manager = receiver as fc.e1_2
                // Set by either catch below; the fallback after them runs only when the update
                // throws an Exception.
                val failure: Exception

                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        Stats.decodeResult(result)
                        return Unit
                    }
                    // Decoding the resumed result is inside the try, so a failure reported on
                    // resume also leads to the fallback.
                    try {
                        Stats.decodeResult(result)
                        return Unit
                    } catch (error: Exception) {
                        failure = error
                    }
                } else {
                    Stats.decodeResult(result)
                    try {
                        val store = manager.e
                        val update = fc.c1_2(manager, null, 1)
                        label = 1
                        // Stores an update built from fc.c1_2 and the manager; on success the
                        // branch returns Unit and none of the fallback runs.
                        if (store.a(update, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    } catch (error: Exception) {
                        failure = error
                    }
                }

                Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + failure.message)
                // The fallback continues only when manager.e accepts sessionData.
                if (!manager.e(sessionData)) {
                    return Unit
                }
                val sessionDetails = manager.b.a(sessionData.a)
                // Replaces manager.h with a copy of sessionData that carries the new details; the
                // arguments null, null, 4 are passed as they stand.
                manager.h = fc.j0_2.a(sessionData, sessionDetails, null, null, 4)
                val lifecycleService = manager.c as fc.u0_2
                // Launches fc.s0_2 in a scope built from lifecycleService.e, without waiting for
                // it, before the suspending call below.
                be.g0_2.y(be.g0_2.b(lifecycleService.e), null, fc.s0_2(lifecycleService, sessionDetails, null), 3)
                val sessionId = sessionDetails.a
                label = 2
                // Uses the new session id with the FALLBACK value, under label 2, whose resume
                // simply returns Unit.
                if (fc.e1_2.a(manager, sessionId, fc.b1_2.FALLBACK, this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }

            15 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    val scope = receiver as de.s_2
                    val flow = data as fe.e_2
                    label = 1
                    // Calls d on the captured flow with the invocation scope.
                    if (flow.d(scope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            16 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    val collector = receiver as ee.j_2
                    val flow = data as fe.f_2
                    label = 1
                    // Calls h on the captured flow with the invocation collector.
                    if (flow.h(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            17 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    val value = receiver
                    val collector = data as ee.j_2
                    label = 1
                    // Emits the invocation value to the captured collector and passes on its
                    // suspension.
                    if (collector.c(value, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            18 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    val inputScope = receiver as g0.h_2
                    val handler = data as InputHandler
                    label = 1
                    // Hands the input scope and the captured handler to w2.b_2.d.
                    if (w2.b_2.d(inputScope, handler, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            19 -> {
                val settings = data as ic.c_2

                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    val json = receiver as JSONObject
                    // The whole fetched object is written to the debug log before parsing.
                    Log.d("FirebaseSessions", "Fetched settings: " + json)
                    var sessionsEnabled: Boolean? = null
                    var samplingRate: Double? = null
                    var sessionTimeout: Int? = null
                    var cacheDuration: Int? = null
                    // A missing app_quality leaves all four values null. An app_quality value that
                    // is not a JSONObject makes the cast throw outside the try.
                    if (json.has("app_quality")) {
                        val appQuality = json.get("app_quality") as JSONObject
                        try {
                            // Each key is read only when has() finds it, so absent keys stay null.
                            // Example: {"sessions_enabled":true,"cache_duration":3600} gives true,
                            // null, null and 3600.
                            sessionsEnabled = if (appQuality.has("sessions_enabled")) {
                                appQuality.get("sessions_enabled") as Boolean
                            } else {
                                null
                            }
                            samplingRate = if (appQuality.has("sampling_rate")) {
                                appQuality.get("sampling_rate") as Double
                            } else {
                                null
                            }
                            sessionTimeout = if (appQuality.has("session_timeout_seconds")) {
                                appQuality.get("session_timeout_seconds") as Int
                            } else {
                                null
                            }
                            if (appQuality.has("cache_duration")) {
                                cacheDuration = appQuality.get("cache_duration") as Int
                            }
                        } catch (error: JSONException) {
                            // A JSONException keeps the values read before it and leaves the rest
                            // null, and the branch still stores a config.
                            Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", error)
                        }
                    }
                    val store = settings.e
                    // A missing cache_duration falls back to ic.c_2.g.
                    val duration = cacheDuration ?: ic.c_2.g
                    val fetchedAt = settings.a.a().c
                    // The fetch time from settings.a.a().c is saved together with the parsed
                    // values in one config passed to store.c.
                    val config = ic.g_2(sessionsEnabled, samplingRate, sessionTimeout, duration, fetchedAt)
                    label = 1
                    if (store.c(config, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            20 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    val node = receiver as l2.z_2
                    val state = data as u0.u0_2
                    // The state is wrapped in j0.r_2 and passed as the third argument of y.g3_2.c
                    // along with the node; the remaining arguments are passed as they stand.
                    val onTap = j0.r_2(state, 1)
                    label = 1
                    if (y.g3_2.c(node, null, onTap, this, 7) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            21 -> {
                // onComplete runs once for each completion of this branch, whether it returns or
                // throws, but not when the branch only suspends.
                val onComplete = data as qd.a_2
                val value: Any?

                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        Stats.decodeResult(result)
                        value = result
                    } catch (error: Throwable) {
                        onComplete.invoke()
                        throw error
                    }
                } else {
                    Stats.decodeResult(result)
                    try {
                        val worker = receiver as k6.f0_2
                        label = 1
                        // The worker's result may come back directly or, after a suspension, as
                        // result at label 1.
                        value = k6.f0_2.b(worker, this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (error: Throwable) {
                        onComplete.invoke()
                        throw error
                    }
                }

                try {
                    // The value must be a Set; a failing cast still runs onComplete before the
                    // error propagates.
                    value as Set<*>
                } catch (error: Throwable) {
                    onComplete.invoke()
                    throw error
                }
                onComplete.invoke()
                // The Set itself is not returned.
                return Unit
            }

            22 -> {
                val storage = receiver as kb.c_2
                // editing is the storage's in-edit flag: true while an edit is under way, and
                // cleared on every exit of this branch except suspension.
                val editing = storage.b
                val value: Any?

                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        Stats.decodeResult(result)
                        value = result
                    } catch (error: Throwable) {
                        editing.set(false)
                        throw error
                    }
                } else {
                    Stats.decodeResult(result)
                    // A nested edit fails here before it touches the store, and it does not change
                    // the flag, which still belongs to the outer edit.
                    if (editing.get() == true) {
                        throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                    }
                    editing.set(true)
                    try {
                        val store = storage.c
                        // The caller's transform from data is wrapped in kb.b_2 and then in f5.c_2
                        // before being given to the store.
                        val edit = kb.b_2(data as qd.c_2, null)
                        label = 1
                        value = store.a(f5.c_2(edit, null, 1), this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (error: Throwable) {
                        editing.set(false)
                        throw error
                    }
                }

                val preferences = try {
                    // The store's result must be an f5.b_2; the flag is cleared whether the cast
                    // succeeds or fails.
                    value as f5.b_2
                } catch (error: Throwable) {
                    editing.set(false)
                    throw error
                }
                editing.set(false)
                // Returns the preferences object produced by the store call.
                return preferences
            }

            23 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                    return result
                }

                Stats.decodeResult(result)
                val database = (receiver as RecordDao).database
                val key = (data as Record).key
                label = 1
                // Runs QueryByKey(6, key) through ng.e_2.F on the DAO's database connection and
                // returns that call's result or COROUTINE_SUSPENDED directly; label 1 makes a
                // resume return result unchanged.
                return ng.e_2.F(this, database.connection, QueryByKey(6, key), true, false)
            }

            24 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                    return result
                }

                Stats.decodeResult(result)
                val block = receiver as qd.e_2
                val source = data as m6.s_2
                label = 1
                // Passes the captured source to the block and returns whatever the block returns.
                return block.invoke(source, this)
            }

            25 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                    return result
                }

                Stats.decodeResult(result)
                val block = receiver as qd.e_2
                val value = (data as Ref.ObjectRef<*>).element
                label = 1
                // Reads the ObjectRef's element when this branch first runs, not when it was
                // built, and passes it to the block.
                return block.invoke(value, this)
            }

            26 -> {
                val repository = receiver as AccountRepository
                val response: Any?

                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        Stats.decodeResult(result)
                        return Unit
                    }
                    Stats.decodeResult(result)
                    response = result
                } else {
                    Stats.decodeResult(result)
                    val call = UpdateProfileCall(repository, data as String, null, 0)
                    label = 1
                    // Sends the profile update built from the captured string and returns the
                    // response directly or, after a suspension, as result at label 1.
                    response = repository.request("me.php PATCH", call, this)
                    if (response === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                // A null response ends the branch with no state change and no caching.
                val user = response as User? ?: return Unit
                val state = repository.userState
                // The in-memory user state is updated before the cache write, so it already holds
                // the new user while that write is pending.
                state.j(null, user)
                val serializer = User.Companion.serializer()
                label = 2
                // Stores the user under the key me with its serializer; label 2 makes the resume
                // return Unit.
                if (repository.cache("me", serializer, user, this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }

            27 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    val events = (receiver as GameDetailViewModel).events
                    // The captured callback is wrapped in an EventHandler, and the view model's
                    // events are collected with it.
                    val handler = EventHandler(0, data as qd.a_2)
                    label = 1
                    if (events.a.b(handler, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                // Reached only if the collection returns, and then it throws instead of
                // completing.
                throw be.x_2(1)
            }

            28 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Stats.decodeResult(result)
                } else {
                    Stats.decodeResult(result)
                    val owner = receiver as androidx.lifecycle.v_2
                    val work = StartedWork(data as GameDetailViewModel, null, 0)
                    label = 1
                    val started = Lifecycle.State.STARTED
                    // Runs StartedWork for the captured view model through
                    // androidx.lifecycle.t0_2.h, with the owner's n() and Lifecycle.State.STARTED.
                    val outcome = androidx.lifecycle.t0_2.h(owner.n(), started, work, this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return Unit
            }

            else -> {
                // Handles every switchId not listed above, with a GameDetailViewModel as receiver
                // and Coordinates as data.
                val viewModel = receiver as GameDetailViewModel
                var details: GameDetails?

                try {
                    val response: Any?
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        Stats.decodeResult(result)
                        response = result
                    } else {
                        Stats.decodeResult(result)
                        // The loading flag is set before the request and cleared after it, whether
                        // the request succeeds or ends in ApiException.
                        viewModel.loading.j(null, true)
                        val api = viewModel.api
                        val coordinates = data as Coordinates
                        val latitude = coordinates.latitude
                        val longitude = coordinates.longitude
                        val identifier = viewModel.identifier
                        label = 1
                        // Fetches details for the coordinates and the view model's identifier; the
                        // response arrives directly or as result at label 1.
                        response = api.fetchCellInfo(latitude, longitude, identifier, this)
                        if (response === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    details = response as GameDetails?
                } catch (error: ApiException) {
                    yg.a_2.a.i("GameDetail")
                    x7.l.j(arrayOf<Any?>(error.message))
                    details = null
                }

                viewModel.loading.j(null, false)
                // A null response or a failure leaves the previously published details unchanged.
                if (details != null) {
                    viewModel.details.j(null, details)
                }
                return Unit
            }
        }
    }
}
