/*
 * Runs one of several suspend bodies, picked by the integer kind given at construction. The bodies
 * include a recomposer start-up, text and gesture collectors, a seekable transition, nearby-game
 * and territory fetches, an input session and a back-stack progress handler. Callers use invoke,
 * which calls create to build a fresh copy that keeps the captured arguments and, for some kinds,
 * stores invoke's first parameter. It then starts that copy with a successful Unit result. Each
 * body keeps its place in label. Before each suspension it saves what it needs into firstArg,
 * secondArg or thirdArg, so the resumed call can reload those values. The five slots mean
 * something different for each kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import android.location.Location
import app.network.GameApiClient
import app.network.NetworkException
import com.google.android.gms.internal.measurement.ce_2
import app.coroutine.a0_2
import app.coroutine.a2_2
import app.coroutine.f1_2
import app.coroutine.g_2
import app.coroutine.h_2
import app.coroutine.q1_2
import app.coroutine.u_2
import app.coroutine.w1_2
import app.coroutine.z0_2
import app.coroutine.z1_2
import app.games.ui.FindList
import find.FindMode
import find.FindState
import app.games.ui.GameSyncer
import app.localization.Localizer
import location.LocationFetcher
import app.network.dto.GameTerritoriesResponse
import app.network.dto.NearbyGamesResponse
import walk.TerritorySelection
import app.lanmera.WalkViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.math.roundToLong

/**
 * Several suspend lambdas sharing one class; [kind] selects which body runs.
 */
class CoroutineBlock private constructor(
    val kind: Int,
    var firstArg: Any?,
    var secondArg: Any?,
    var thirdArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Marks the resume point. 0 means the body has not started. A resume at a label that the
     * chosen kind does not handle throws "call to 'resume' before 'invoke' with coroutine".
     */
    var label = 0

    /**
     * Leaves firstArg and secondArg null. Kind 4 uses this constructor as is, and kind 0 fills
     * secondArg right after construction in create.
     */
    constructor(thirdArg: Any?, fourthArg: Any?, fifthArg: Any?, completion: Continuation<Any?>?, kind: Int) :
        this(kind, null, null, thirdArg, fourthArg, fifthArg, completion)

    /**
     * Leaves secondArg null so that create can store invoke's first parameter there (kinds 3, 5
     * and the default kind).
     */
    constructor(
        firstArg: Any?,
        thirdArg: Any?,
        fourthArg: Any?,
        fifthArg: Any?,
        completion: Continuation<Any?>?,
        kind: Int
    ) : this(kind, firstArg, null, thirdArg, fourthArg, fifthArg, completion)

    /**
     * Copies all five slots. Kinds 1 and 2 are rebuilt through this constructor, so invoke's first
     * parameter is dropped for them.
     */
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        fourthArg: Any?,
        fifthArg: Any?,
        completion: Continuation<Any?>?,
        kind: Int
    ) : this(kind, firstArg, secondArg, thirdArg, fourthArg, fifthArg, completion)

    /**
     * Fixes kind 8. The slots do not follow the parameter order: pointerScope goes to firstArg,
     * onGesture to thirdArg, onEvent to fourthArg and config to fifthArg, and secondArg is filled
     * later with the scope.
     */
    constructor(
        pointerScope: l2.z_2,
        onGesture: Function3<*, *, *, *>,
        onEvent: Function1<*, *>,
        config: y.c2_2,
        completion: Continuation<Any?>?
    ) : this(8, pointerScope, null, onGesture, onEvent, config, completion)

    /**
     * Fixes kind 6, with targetState in secondArg, seekable in fourthArg and clock in fifthArg.
     * firstArg and thirdArg stay free because the body parks a lock and its owner there while it
     * suspends.
     */
    constructor(seekable: u.a1_2, targetState: Any?, clock: u.v1_2, completion: Continuation<Any?>?) :
        this(6, null, targetState, null, seekable, clock, completion)

    /**
     * Fixes kind 7, with viewModel in fourthArg and territoryId in fifthArg. The first three slots
     * stay free to hold the flow targets and the id across the network call.
     */
    constructor(viewModel: WalkViewModel, territoryId: String, completion: Continuation<Any?>?) :
        this(7, null, null, null, viewModel, territoryId, completion)

    /**
     * Runs a new copy from create, never the receiver itself. The receiver keeps label 0 and can
     * be invoked again.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            // For kind 5 the copy's return value is ignored and COROUTINE_SUSPENDED is reported.
            // At label 0 the kind 5 body either returns that same marker or throws, and a throw
            // still propagates out of invoke.
            5 -> {
                (create(p1, p2 as Continuation<*>) as CoroutineBlock).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> (create(p1, p2 as Continuation<*>) as CoroutineBlock).invokeSuspend(Result.success(Unit))
        }

    /**
     * Only kinds 0, 3, 5, 8 and the default kind keep the value parameter, in secondArg; kinds 1,
     * 2, 4, 6 and 7 discard it. Kinds 6, 7 and 8 go through the typed constructors, so a slot
     * holding the wrong type fails here with ClassCastException.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val block: CoroutineBlock = when (kind) {
            // For kind 0, the value becomes the scope that the body later turns into a job.
            0 -> CoroutineBlock(thirdArg, fourthArg, fifthArg, completion as Continuation<Any?>, 0).also { it.secondArg = value }
            1 -> CoroutineBlock(firstArg, secondArg, thirdArg, fourthArg, fifthArg, completion as Continuation<Any?>, 1)
            2 -> CoroutineBlock(firstArg, secondArg, thirdArg, fourthArg, fifthArg, completion as Continuation<Any?>, 2)
            3 -> CoroutineBlock(firstArg, thirdArg, fourthArg, fifthArg, completion as Continuation<Any?>, 3).also { it.secondArg = value }
            4 -> CoroutineBlock(thirdArg, fourthArg, fifthArg, completion as Continuation<Any?>, 4)
            5 -> CoroutineBlock(firstArg, thirdArg, fourthArg, fifthArg, completion as Continuation<Any?>, 5).also { it.secondArg = value }
            // Casts the slots back to the types that the kind 6 constructor takes. targetState
            // passes through untyped from secondArg.
            6 -> CoroutineBlock(fourthArg as u.a1_2, secondArg, fifthArg as u.v1_2, completion as Continuation<Any?>)
            7 -> CoroutineBlock(fourthArg as WalkViewModel, fifthArg as String, completion as Continuation<Any?>)
            8 -> CoroutineBlock(
                firstArg as l2.z_2,
                thirdArg as Function3<*, *, *, *>,
                fourthArg as Function1<*, *>,
                fifthArg as y.c2_2,
                completion as Continuation<Any?>
            ).also { it.secondArg = value }
            else -> CoroutineBlock(firstArg, thirdArg, fourthArg, fifthArg, completion as Continuation<Any?>, 9).also { it.secondArg = value }
        }
        // Every branch builds a CoroutineBlock, which the return type requires as
        // Continuation<Unit>.
        return block as Continuation<Unit>
    }

    /**
     * Returns COROUTINE_SUSPENDED while a body waits and Unit (or the kind's outcome) when it
     * finishes. Failures are rethrown.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            // Kind 0 records a job on the recomposer, registers an apply observer and adds the
            // recomposer's y to a shared set. It then calls t() on each composition and awaits a
            // block. Cleanup at the end runs whether the block finished, failed or was resumed.
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val job: be.j1_2
                val observerHandle: ab.l0_2
                // Holds any throwable from the awaited block, so that the cleanup below runs
                // before it is rethrown.
                var failure: Throwable? = null
                if (label == 0) {
                    result.throwOnFailure()
                    // The job comes from the scope passed into invoke, stored in secondArg by
                    // create.
                    job = be.g0_2.p((secondArg as be.d0_2).r())
                    val recomposer = thirdArg as a2_2
                    // The checks run under recomposer.c in this order: a stored error is rethrown
                    // first, then a shut-down state is refused, then an existing job is refused.
                    // Only when all three pass is the job recorded and y() called.
                    synchronized(recomposer.c) {
                        val error = recomposer.e
                        if (error != null) {
                            throw error
                        }
                        // Any state that compares at or below ShuttingDown is rejected.
                        if ((recomposer.u.getValue() as w1_2).compareTo(w1_2.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        // A second start while d already holds a job fails; it does not replace
                        // that job.
                        if (recomposer.d != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        recomposer.d = job
                        recomposer.y()
                    }
                    val applyObserver = c0.x1_2(thirdArg as a2_2, 8)
                    p1.m_2.e(p1.m_2.a)
                    // Builds a new collection with the observer appended and assigns it under the
                    // lock, rather than changing the existing list in place.
                    synchronized(p1.m_2.c) {
                        p1.m_2.h = (p1.m_2.h as Collection<Any?>) + applyObserver
                    }
                    // This handle wraps the observer; its f() at the end is the single undo step
                    // for the registration.
                    observerHandle = ab.l0_2(applyObserver, 18)
                    val holder = (thirdArg as a2_2).y
                    // Adds this recomposer to the shared set, retrying until the compare-and-set succeeds.
                    while (true) {
                        // Read again on every pass, so that a retry starts from the latest value.
                        val runningRecomposers = a2_2.z
                        var current: Any? = runningRecomposers.getValue() as g1.b_2
                        var updated = current as j1.b_2
                        val empty = k1.b_2.a
                        val links = updated.c
                        // If the holder is already linked, updated stays the same object as
                        // current and the compare-and-set below is skipped.
                        if (!links.containsKey(holder)) {
                            // An empty set makes the holder both first and last, with both
                            // neighbour links empty.
                            if (updated.isEmpty()) {
                                val newLinks = links.a(holder, j1.a_2(empty, empty))
                                updated = j1.b_2(holder, holder, newLinks)
                            } else {
                                // Appends the holder at the end. The old last key's link gets the
                                // holder as its next element, and the holder points back to the
                                // old last key. For example, {A} with A=(empty,empty) becomes
                                // A=(empty,holder), holder=(A,empty), first A, last holder.
                                val lastKey = updated.b
                                val lastLink = links.get(lastKey)!! as j1.a_2
                                val newLinks = links.a(lastKey, j1.a_2(lastLink.a, holder)).a(holder, j1.a_2(lastKey, empty))
                                updated = j1.b_2(updated.a, holder, newLinks)
                            }
                        }
                        if (current !== updated) {
                            val nullSymbol = fe.c_2.b
                            // A null current value is swapped for nullSymbol before the
                            // compare-and-set, so the comparison uses the stored marker.
                            if (current == null) {
                                current = nullSymbol
                            }
                            // A lost race goes round again and rebuilds the links from a fresh
                            // read.
                            if (!runningRecomposers.j(current, updated)) {
                                continue
                            }
                        }
                        var outcome: Any? = null
                        try {
                            val running = thirdArg as a2_2
                            // D() is called while holding running.c, and t() is called on each
                            // returned element after the lock is released.
                            val compositions = synchronized(running.c) {
                                running.D()
                            } as List<*>
                            val size = compositions.size
                            for (i in 0 until size) {
                                (compositions[i] as a0_2).t()
                            }
                            val block = a1.r_2(fourthArg as z1_2, fifthArg as g_2, null, 6)
                            // The job and the observer handle are saved into slots before label 1,
                            // because a resume at label 1 reads them back from there.
                            secondArg = job
                            firstArg = observerHandle
                            label = 1
                            outcome = be.g0_2.i(block, this)
                        } catch (t: Throwable) {
                            failure = t
                            break
                        }
                        // A result other than the marker means the block finished without
                        // suspending, so control goes straight to cleanup.
                        if (outcome === suspended) {
                            return suspended
                        }
                        break
                    }
                } else {
                    // Label 1 is the only resume point for this kind.
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    observerHandle = firstArg as ab.l0_2
                    job = secondArg as be.j1_2
                    // A failed result is captured rather than thrown, so that cleanup still runs.
                    try {
                        result.throwOnFailure()
                    } catch (t: Throwable) {
                        failure = t
                    }
                }
                // Removes the observer. d is cleared only if it still holds this job, so a
                // different job recorded there is left alone.
                observerHandle.f()
                val recomposer = thirdArg as a2_2
                synchronized(recomposer.c) {
                    if (recomposer.d === job) {
                        recomposer.d = null
                    }
                    recomposer.y()
                }
                // h_2.b receives the same holder that was added to the shared set.
                h_2.b((thirdArg as a2_2).y)
                // The original failure is rethrown only after every cleanup step.
                if (failure != null) {
                    throw failure
                }
                return Unit
            }
            1 -> {
                // textState is needed on every exit for the j0.l.k call at the end.
                val textState = firstArg as j0.l0_2
                val suspended = COROUTINE_SUSPENDED
                var failure: Throwable? = null
                // On resume, a failed result is kept so that j0.l.k still runs before the rethrow.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.throwOnFailure()
                    } catch (t: Throwable) {
                        failure = t
                    }
                } else {
                    result.throwOnFailure()
                    try {
                        val state = secondArg as z0_2
                        // The flow is built from the state in secondArg. The collector is built
                        // from textState and the other three slots.
                        val flow = u_2.C(ag.b0_2(state, 4))
                        val collector = fe.j_2(textState, thirdArg as h3.u_2, fourthArg as u0.u0_2, fifthArg as h3.k_2, 1)
                        label = 1
                        // Suspends while collection continues. When collection ends, the resume
                        // runs the shared tail below.
                        if (flow.b(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (t: Throwable) {
                        failure = t
                    }
                }
                // Runs on normal completion and on failure alike, before any rethrow.
                j0.l.k(textState)
                if (failure != null) {
                    throw failure
                }
                return Unit
            }
            2 -> {
                // Stays Unit unless the bring-into-view request suspends.
                var outcome: Any? = Unit
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val requester = firstArg as g0.c_2
                    val value = secondArg as h3.t_2
                    val layoutState = (thirdArg as j0.l0_2).a
                    val layout = (fourthArg as j0.f1_2).a
                    val offsetHolder = fifthArg as ce_2
                    // Set before the request, so a resume lands in the label 1 branch, which only
                    // checks the result.
                    label = 1
                    // The offset is published to offsetHolder before the rect is chosen.
                    val offset = c3.m0_2.e(value.b)
                    offsetHolder.d(offset)
                    val rect: x1.d_2
                    // An offset below the length of layout.a.a.b uses its own box. A nonzero
                    // offset at or past the end uses the box before it; for example, length 5 and
                    // offset 5 give layout.b(4). Offset 0 with zero length falls back to a
                    // synthetic rect.
                    if (offset < layout.a.a.b.length) {
                        rect = layout.b(offset)
                    } else if (offset != 0) {
                        rect = layout.b(offset - 1)
                    } else {
                        val size = j0.u0_2.b(layoutState.b, layoutState.g, layoutState.h)
                        // The rect is 1 wide, starts at the origin, and takes its height from the
                        // low 32 bits of the packed size. For example, 0x0000001000000020 gives a
                        // height of 32f.
                        rect = x1.d_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    val requestResult = requester.a(rect, this)
                    // Returns the marker if the request suspended, otherwise Unit.
                    if ((if (requestResult !== suspended) outcome else requestResult) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The value passed to invoke becomes the collector handed to the block.
                    val collector = secondArg as q1_2
                    val lifecycle = firstArg as androidx.lifecycle.x_2
                    val minState = thirdArg as androidx.lifecycle.p_2
                    // The block is built from the fourth and fifth slots plus the collector. The
                    // lifecycle call below runs it against the lifecycle and minimum state, and
                    // the body finishes when that call returns.
                    val block = a1.r_2(fourthArg as gd.h_2, fifthArg as ee.i_2, collector, null, 16)
                    label = 1
                    if (androidx.lifecycle.t0_2.h(lifecycle, minState, block, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 4 sets findState to Locating and awaits a location. With no location it
            // publishes an error list. Otherwise it sets Fetching, requests nearby games and
            // publishes either the games or an error. On the paths that return, findState is
            // cleared with i(null).
            4 -> {
                val unit = Unit
                val findListFlow = fourthArg as ee.d1_2
                val syncer = thirdArg as GameSyncer
                val findState = syncer.findState
                val suspended = COROUTINE_SUSPENDED
                var target: ee.d1_2
                val errorTarget: ee.d1_2
                // Holds the API result, whether it was returned directly or arrived through a
                // resume at label 2.
                var response: Any? = null
                var failure: NetworkException? = null
                // Labels 0 and 1 share the path that ends in the network call. Label 2 is the
                // resume after that call.
                if (label != 0 && label != 1) {
                    if (label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Restores the targets saved into the slots before the network call.
                    val savedTarget = secondArg as ee.d1_2
                    errorTarget = firstArg as ee.d1_2
                    target = savedTarget
                    // Only NetworkException is caught. Other throwables, including
                    // ClassCastException, escape without resetting findState.
                    try {
                        result.throwOnFailure()
                        response = result.getOrNull()
                    } catch (e: NetworkException) {
                        failure = e
                    }
                } else {
                    val fetched: Any?
                    if (label != 0) {
                        result.throwOnFailure()
                        fetched = result.getOrNull()
                    } else {
                        result.throwOnFailure()
                        findState.j(null, FindState.Locating)
                        val fetcher = syncer.locationFetcher
                        label = 1
                        fetched = LocationFetcher.fetchLocation(fetcher, this)
                        if (fetched === suspended) {
                            return suspended
                        }
                    }
                    val location = fetched as Location?
                    if (location == null) {
                        findState.i(null)
                        val value = findListFlow.getValue() as FindList
                        findListFlow.j(null, FindList.withError(value, Localizer.getString("game_location_error")))
                        return unit
                    }
                    findState.j(null, FindState.Fetching)
                    target = findListFlow
                    errorTarget = findListFlow
                    try {
                        val api = syncer.apiClient
                        val latitude = location.latitude
                        val longitude = location.longitude
                        // Only FindMode.All sends true; every other mode sends false.
                        val all = (fifthArg as FindMode) == FindMode.All
                        // Both slots hold the same flow. They are saved so that the label 2 resume
                        // can restore the targets.
                        firstArg = findListFlow
                        secondArg = findListFlow
                        label = 2
                        response = api.fetchNearbyGames(latitude, longitude, all, this)
                    } catch (e: NetworkException) {
                        failure = e
                    }
                    // Suspends only when the call did not fail and returned the marker.
                    if (failure == null && response === suspended) {
                        return suspended
                    }
                }
                var update: FindList? = null
                if (failure == null) {
                    try {
                        // Wraps the games in a FindList with first argument 2. A response that is
                        // not a NearbyGamesResponse throws ClassCastException, which is not caught
                        // here.
                        val games = (response as NearbyGamesResponse).games
                        update = FindList(2, games)
                    } catch (e: NetworkException) {
                        failure = e
                    }
                }
                // On failure, the current list value is copied with the exception's message.
                if (failure != null) {
                    target = errorTarget
                    update = FindList.withError(findListFlow.getValue() as FindList, failure.message)
                }
                // target and errorTarget are both findListFlow on every path, so the update always
                // goes to that flow.
                target.j(null, update)
                findState.i(null)
                return unit
            }
            5 -> {
                // sessionHolder.c holds the session only while the body runs and is reset to null
                // before the final throw.
                val sessionHolder = fourthArg as s0.b_2
                val owner = firstArg as s2.r0_2
                val suspended = COROUTINE_SUSPENDED
                // This body never returns normally. Label 0 suspends inside owner.a or captures
                // its throw. Label 1 turns even a successful resume into a thrown be.x_2(1). So
                // failure is always set and always thrown at the end.
                val failure: Throwable = if (label == 0) {
                    result.throwOnFailure()
                    val scope = secondArg as be.d0_2
                    val inputMethod = s0.k_2(owner.a)
                    val session = s0.s_2(owner.a, s0.a_2(fifthArg as s0.m_2), inputMethod)
                    // Only when r0.d_2.a is true is qf.i0_2 launched in the invoke scope through
                    // be.g0_2.y.
                    if (r0.d_2.a) {
                        be.g0_2.y(scope, null, qf.i0_2(sessionHolder, inputMethod, null, 6), 3)
                    }
                    // The optional callback sees the session before it is stored in the holder.
                    val onSession = thirdArg as Function1<Any?, Any?>?
                    if (onSession != null) {
                        onSession.invoke(session)
                    }
                    sessionHolder.c = session
                    try {
                        label = 1
                        // Reports suspension unconditionally after owner.a returns, even if the
                        // call did not suspend.
                        owner.a(session, this)
                        return suspended
                    } catch (t: Throwable) {
                        t
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.throwOnFailure()
                        // A successful resume is still converted into a throw, so the holder is
                        // cleared and be.x_2(1) propagates.
                        throw be.x_2(1)
                    } catch (t: Throwable) {
                        t
                    }
                }
                // Clears the holder on both the label 0 failure path and the label 1 path.
                sessionHolder.c = null
                throw failure
            }
            6 -> {
                // targetValue and the default initialVelocity come from statics on u.a1_2.
                val targetValue = u.a1_2.K
                val unit = Unit
                val clock = fifthArg as u.v1_2
                var initialVelocity = u.a1_2.J
                val targetState = secondArg
                val seekable = fourthArg as u.a1_2
                val suspended = COROUTINE_SUSPENDED
                // The three labelled runs let a resume jump into the middle. return@awaited
                // continues at the label 3 step, return@animated continues at the
                // fraction-animation setup, and return@snapped continues at n(targetState).
                run snapped@{
                    run animated@{
                        run awaited@{
                            val mutex: ke.a_2
                            val owner: u.a1_2
                            // Labels in order: 1 after taking the lock, 2 after the wait, 3 after
                            // u, 4 after s, 5 after t.
                            if (label != 0) {
                                if (label != 1) {
                                    if (label != 2) {
                                        if (label != 3) {
                                            if (label != 4) {
                                                if (label != 5) {
                                                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                                }
                                                // The label 5 resume ends the same way as the direct
                                                // path: A(0f) and done.
                                                result.throwOnFailure()
                                                seekable.A(0.0f)
                                                return unit
                                            }
                                            result.throwOnFailure()
                                            return@snapped
                                        }
                                        result.throwOnFailure()
                                        return@animated
                                    }
                                    result.throwOnFailure()
                                    return@awaited
                                }
                                // Restores the lock and its owner, saved before suspending on the
                                // lock.
                                owner = thirdArg as u.a1_2
                                mutex = firstArg as ke.c_2
                                result.throwOnFailure()
                            } else {
                                result.throwOnFailure()
                                val current = seekable.b.getValue()
                                // Only a changed target resets the seekable. It calls r, sets
                                // A(0f), points the clock at the target with 0L, records the old
                                // value through n and stores the new target in b.
                                if (targetState != current) {
                                    u.a1_2.r(seekable)
                                    seekable.A(0.0f)
                                    clock.p(targetState)
                                    clock.n(0L)
                                    seekable.n(current)
                                    seekable.b.setValue(targetState)
                                }
                                // The lock and the seekable are saved into firstArg and thirdArg
                                // because a resume at label 1 reads them back.
                                val lock = seekable.B
                                firstArg = lock
                                thirdArg = seekable
                                label = 1
                                if (lock.g(this) === suspended) {
                                    return suspended
                                }
                                mutex = lock
                                owner = seekable
                            }
                            // d is read while the lock is held, and the finally block releases the
                            // lock on every path.
                            val currentState = try {
                                owner.d
                            } finally {
                                mutex.f(null)
                            }
                            // When d already equals the target, the wait and the label 3 step are
                            // both skipped.
                            if (targetState == currentState) {
                                return@animated
                            }
                            // Clears the saved lock and owner, which are not needed after this
                            // point.
                            firstArg = null
                            thirdArg = null
                            label = 2
                            var outcome: Any?
                            if (seekable.D == Long.MIN_VALUE) {
                                outcome = u_2.s(context).a(this, seekable.G)
                                if (outcome !== suspended) {
                                    outcome = unit
                                }
                            } else {
                                outcome = seekable.v(this)
                                if (outcome !== suspended) {
                                    outcome = unit
                                }
                            }
                            if (outcome === suspended) {
                                return suspended
                            }
                        }
                        label = 3
                        if (u.a1_2.u(seekable, this) === suspended) {
                            return suspended
                        }
                    }
                    val currentValue = seekable.c
                    val fraction = seekable.z
                    // Returns early if c already holds the target, without calling s, n, t or A.
                    if (currentValue.getValue() == targetState) {
                        return unit
                    }
                    // Prepares an animation only when the fraction is below 1.0.
                    if (fraction.g() < 1.0f) {
                        var animation = seekable.F
                        // An existing animation whose b is null is kept unchanged. A missing
                        // animation is created, and one whose b is set is reset.
                        if (animation == null || animation.b != null) {
                            val velocityAnimation = if (animation != null) animation.b else null
                            // With b set, the velocity comes from b.q using the play time, the
                            // start value, targetValue and the stored velocity (or the default
                            // velocity).
                            if (velocityAnimation != null) {
                                val playTime = animation!!.a
                                val initialValue = animation.e
                                var startVelocity = animation.f
                                if (startVelocity == null) {
                                    startVelocity = initialVelocity
                                }
                                initialVelocity = velocityAnimation.q(playTime, initialValue, targetValue, startVelocity) as u.l
                            } else if (animation != null && animation.a != 0L) {
                                val duration = animation.g
                                // A duration of Long.MIN_VALUE falls back to seekable.f.
                                val seconds = (if (duration == Long.MIN_VALUE) seekable.f else duration) / 1.0E9f
                                if (!(seconds <= 0.0f)) {
                                    initialVelocity = u.l(1.0f / seconds)
                                }
                            }
                            if (animation == null) {
                                animation = u.t0_2()
                            }
                            // The animation is restarted from the current fraction with play time
                            // 0 and the total duration.
                            val startValue = animation.e
                            animation.b = null
                            animation.c = false
                            animation.d = fraction.g()
                            startValue.e(0, fraction.g())
                            val totalDuration = seekable.f
                            animation.g = totalDuration
                            animation.a = 0L
                            animation.f = initialVelocity
                            // Remaining time is (1 - fraction) × total, rounded. For example,
                            // fraction 0.25 and total 400 give 300.
                            animation.h = ((1.0 - fraction.g()) * totalDuration).roundToLong()
                            seekable.F = animation
                        }
                    }
                    firstArg = null
                    thirdArg = null
                    label = 4
                    if (u.a1_2.s(seekable, this) === suspended) {
                        return suspended
                    }
                }
                // The target is committed through n before t is awaited.
                seekable.n(targetState)
                label = 5
                if (u.a1_2.t(seekable, this) === suspended) {
                    return suspended
                }
                // A(0f) is set only after t completes.
                seekable.A(0.0f)
                return unit
            }
            // Kind 7 raises loading, requests the territories for the id and publishes a
            // TerritorySelection, or null on a network failure. It then lowers loading.
            7 -> {
                val viewModel = fourthArg as WalkViewModel
                val loading = viewModel.loading
                val suspended = COROUTINE_SUSPENDED
                var target: ee.d1_2
                val errorTarget: ee.d1_2
                var territoryId: String? = null
                var response: Any? = null
                var failure: NetworkException? = null
                // Label 1 restores the id and both targets from the first three slots.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    territoryId = thirdArg as String
                    target = secondArg as ee.d1_2
                    errorTarget = firstArg as ee.d1_2
                    // Only NetworkException is caught. Other throwables escape with loading still
                    // true.
                    try {
                        result.throwOnFailure()
                        response = result.getOrNull()
                    } catch (e: NetworkException) {
                        failure = e
                    }
                } else {
                    result.throwOnFailure()
                    // Set before the request and set back to false at the end of every path that
                    // returns.
                    loading.j(null, true)
                    errorTarget = viewModel.territories
                    target = errorTarget
                    try {
                        territoryId = fifthArg as String
                        val api = viewModel.apiClient
                        // Saved before the request so that the label 1 resume can restore them.
                        firstArg = errorTarget
                        secondArg = errorTarget
                        thirdArg = territoryId
                        label = 1
                        response = api.fetchGameTerritories(territoryId, this)
                        if (response === suspended) {
                            return suspended
                        }
                    } catch (e: NetworkException) {
                        failure = e
                    }
                }
                var selection: TerritorySelection? = null
                if (failure == null) {
                    try {
                        // The selection pairs the requested id with the response. A response of
                        // another type throws ClassCastException, which is not caught here.
                        selection = TerritorySelection(territoryId, response as GameTerritoriesResponse)
                    } catch (e: NetworkException) {
                        failure = e
                    }
                }
                // On failure, yg.a_2.a.i receives "MapScreen" and x7.l.j receives the message, and
                // null is published, which clears the selection.
                if (failure != null) {
                    yg.a_2.a.i("MapScreen")
                    x7.l.j(arrayOf<Any?>(failure.message))
                    target = errorTarget
                    selection = null
                }
                target.i(selection)
                loading.j(null, false)
                return Unit
            }
            8 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The scope passed to invoke is combined with the three captured values into
                    // y.c3_2. The body finishes when y.i_2.j returns for the pointer scope.
                    val scope = secondArg as be.d0_2
                    val pointerScope = firstArg as l2.z_2
                    val gestures = y.c3_2(
                        scope,
                        thirdArg as Function3<Any?, Any?, Any?, Any?>,
                        fourthArg as Function1<Any?, Any?>,
                        fifthArg as y.c2_2,
                        null
                    )
                    label = 1
                    if (y.i_2.j(pointerScope, gestures, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // The default kind (any kind not matched above) handles back-stack progress. With
                // fewer than two entries it emits y5.r_2.a to the collector and stops. Otherwise
                // it calls navigator.g on the last two entries, collects progress and then calls
                // navigator.e(last, false). inProgress is set false on every exit after that
                // point, including throws.
                val progress = fourthArg as f1_2
                val unit = Unit
                val inProgress = fifthArg as z0_2
                val navigator = firstArg as y5.i_2
                val backStack = thirdArg as z0_2
                val suspended = COROUTINE_SUSPENDED
                val entry: x5.j_2
                if (label == 0) {
                    result.throwOnFailure()
                    val collector = secondArg as ee.i_2
                    // A stack of one entry, or an empty stack, does not navigate.
                    if ((backStack.getValue() as List<*>).size < 2) {
                        val none = y5.r_2.a
                        label = 1
                        // Both outcomes finish the body; the label 1 resume likewise only checks
                        // the result and returns.
                        if (collector.b(none, this) !== suspended) {
                            return unit
                        }
                        return suspended
                    }
                    // progress is reset to 0 before the collector runs.
                    progress.h(0.0f)
                    entry = (backStack.getValue() as List<*>).last() as x5.j_2
                    navigator.g(entry)
                    // Index size - 2 picks the entry under the top. For [A, B, C], C is passed and
                    // then B.
                    navigator.g((backStack.getValue() as List<*>)[(backStack.getValue() as List<*>).size - 2] as x5.j_2)
                    try {
                        val progressCollector = ag.n0_2(7, inProgress, progress)
                        // The top entry is saved so that the label 2 resume can finish with it.
                        secondArg = entry
                        label = 2
                        if (collector.b(progressCollector, this) === suspended) {
                            return suspended
                        }
                    } catch (t: Throwable) {
                        // inProgress is cleared before a setup or collection failure propagates.
                        inProgress.setValue(false)
                        throw t
                    }
                } else {
                    if (label == 1) {
                        result.throwOnFailure()
                        return unit
                    }
                    if (label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    entry = secondArg as x5.j_2
                    try {
                        result.throwOnFailure()
                    } catch (t: Throwable) {
                        inProgress.setValue(false)
                        throw t
                    }
                }
                try {
                    // navigator.e runs with the top entry only after collection ends. A failure
                    // here also clears inProgress before rethrowing.
                    navigator.e(entry, false)
                } catch (t: Throwable) {
                    inProgress.setValue(false)
                    throw t
                }
                inProgress.setValue(false)
                return unit
            }
        }
    }
}
