/*
 * Dispatches one two-argument call to one of several unrelated behaviours, chosen by the kind
 * fixed at construction. Each branch casts the captured target and both arguments to the types it
 * expects. Many branches pass first, the d1.t_2 argument, to a view function and return cd.b0_2.a.
 * Others merge change sets, pack integers into o3.j_2 values, walk coroutine parents or check list
 * items. A target or argument of the wrong type for the chosen kind fails at the first cast with
 * ClassCastException.
 */
package c0

import actionerror.ActionErrorModel
import actionerror.ActionErrorViews
import actionscreen.ActionScreenModel
import actionscreen.ActionScreenViews
import android.app.RemoteAction
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import app.coroutine.e2_2
import entryviews.EntryViews
import errorscreen.ErrorScreenModel
import errorscreen.ErrorScreenViews
import errorscreen.ItemListViews
import java.util.ArrayList
import login.LoginStyle
import recording.RecordingStats
import strings.Strings
import values.ValueViews
import walkitems.DetailItem
import walkitems.WalkItem
import walkmodel.WalkDetail
import walkmodel.WalkEntry
import walkviews.WalkViews
import z0.r3_2

// Runs one of several two-argument lambdas, chosen by a_3, over the captured value b.
public class x1_2(target: Any?, kind: Int) : qd.e_2 {
    /**
     * Branch selector read on every invoke; any value outside 0 to 28, negatives included, reaches
     * the final else branch.
     */
    @JvmField
    public val a_3: Int = kind

    /**
     * Captured target; each branch casts it to its own type, and only the final branch tolerates
     * null here.
     */
    @JvmField
    public val b: Any? = target

    // The middle argument is ignored; the last one selects the lambda.
    public constructor(target: Any?, ignored: Int, kind: Int) : this(target, kind)

    /**
     * Most branches return cd.b0_2.a. Kinds 0 to 2 return o3.j_2, kind 11 returns an Int, 14
     * returns target.b, 15 and 16 return strings, and 17 returns a list or null.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (a_3) {
            0 -> {
                val target = b as r1.h_2
                first as o3.l
                second as o3.m_2
                // The input is the high half of first.a; the result goes into the high 32 bits
                // with zero in the low 32. For example, a result of 5 gives 5 shl 32 =
                // 21474836480.
                return o3.j_2((target.a(0, (first.a shr 32).toInt(), second).toLong() shl 32) or (0L and 4294967295L))
            }
            1 -> {
                val target = b as r1.i_2
                first as o3.l
                second as o3.m_2
                // Mirror of kind 0: reads the low half of first.a and keeps the result, masked to
                // 32 bits, in the low half with a zero high half, so a result of -1 becomes
                // 4294967295 rather than a negative Long.
                return o3.j_2((0L shl 32) or (target.a(0, (first.a and 4294967295L).toInt()).toLong() and 4294967295L))
            }
            2 -> {
                val target = b as r1.j_2
                first as o3.l
                second as o3.m_2
                // The full 64-bit first.a is passed through without splitting it.
                return o3.j_2(target.a(0L, first.a, second))
            }
            3 -> {
                val target = b as ab.i0_2
                first as RectF
                second as RectF
                val rect = y1.z_2.z(first)
                val otherRect = y1.z_2.z(second)
                // Only target.a equal to 6 calls g; every other value calls the second rectangle's
                // a with the first rectangle's b().
                return when (target.a) {
                    6 -> rect.g(otherRect)
                    else -> otherRect.a(rect.b())
                }
            }
            4 -> {
                val target = b as WalkItem
                first as d1.t_2
                second as Int
                // The two flags come from the low bits of second: second = 2 gives (0, false) and
                // second = 3 gives (1, true). When T returns false, the card is not drawn and W is
                // called instead.
                if (first.T(second and 1, second and 3 != 2)) {
                    WalkViews.WalkCard(target.walk, first, 0)
                } else {
                    first.W()
                }
                return cd.b0_2.a
            }
            5 -> {
                val target = b as DetailItem
                first as d1.t_2
                second as Int
                // Same gating on T as kind 4, here around the detail card.
                if (first.T(second and 1, second and 3 != 2)) {
                    WalkViews.WalkDetailCard(target.detail, first, 0)
                } else {
                    first.W()
                }
                return cd.b0_2.a
            }
            6 -> {
                val target = b as WalkDetail
                first as d1.t_2
                second as Int
                // The incoming second is ignored and d1.u_2.E(1) is always passed; kinds 12, 18,
                // 20, 24, 26 and 28 do the same.
                WalkViews.WalkDetailCard(target, first, d1.u_2.E(1))
                return cd.b0_2.a
            }
            7 -> {
                val target = b as l1.l
                first as Int
                val effect = second
                // The three type checks are separate ifs, so an effect matching several types is
                // handled by each matching block in turn.
                if (effect is d1.k_2) {
                    val h1 = target.h
                    // target.h is created with r.g0_2() when the first d1.k_2 effect arrives and
                    // stored back, so later calls reuse the same collection.
                    val effects = if (h1 == null) {
                        val setOf = r.g0_2()
                        target.h = setOf
                        setOf
                    } else {
                        h1
                    }
                    effects.j(effect)
                    target.f.b(effect)
                }
                if (effect is e2_2) {
                    target.e(effect)
                }
                if (effect is d1.u1_2) {
                    effect.d()
                }
                return cd.b0_2.a
            }
            8 -> {
                val target = b as d1.a2_2
                first as Set<*>
                // The block runs while target.c is held. It yields what target.y() returns, or
                // null when the state is below Idle, in which case first is dropped.
                val continuation = synchronized(target.c) {
                    if ((target.u.getValue() as d1.w1_2) >= d1.w1_2.Idle) {
                        val effectsLeftToDispatch = target.h
                        first.forEach { effect ->
                            if (effect !is p1.v_2 || effect.e(1)) {
                                effectsLeftToDispatch.a(effect)
                            }
                        }
                        target.y()
                    } else {
                        null
                    }
                }
                // Resuming happens after the synchronized block ends, so resumeWith never runs
                // while target.c is held.
                if (continuation != null) {
                    (continuation as be.n_2).resumeWith(cd.b0_2.a)
                }
                return cd.b0_2.a
            }
            9 -> {
                val target: de.v_2 = b as de.e_2
                first as Set<*>
                // As long as one element passes the test, target.i receives the whole set, failing
                // elements included; an empty set never triggers it.
                if (first.any { effect -> effect !is p1.v_2 || effect.e(4) }) {
                    target.i(first)
                }
                return cd.b0_2.a
            }
            10 -> {
                val target = b as qd.c_2
                second as cd.b0_2
                // second must be cd.b0_2 but is otherwise unused; only first is forwarded.
                target.invoke(first)
                return cd.b0_2.a
            }
            11 -> {
                val target = b as fe.u_2
                val count = first as Int
                second as gd.f_2
                val key = second.getKey()
                val oldValue = target.b[key]
                // For the key be.a0_2.b, the new element is walked upward through parent jobs
                // while it is a ge.q_2 and not yet oldParent. Ending anywhere other than oldParent
                // raises the IllegalStateException below.
                if (key === be.a0_2.b) {
                    val oldParent = oldValue as be.j1_2?
                    var unwrappedNewChild: be.j1_2? = second as be.j1_2?
                    while (unwrappedNewChild != null) {
                        if (unwrappedNewChild === oldParent || unwrappedNewChild !is ge.q_2) {
                            break
                        }
                        // A null parentJob ends the walk at null, which passes only when oldParent
                        // is also null.
                        val parentJob = be.v1_2.b.get(unwrappedNewChild) as be.q_2?
                        unwrappedNewChild = parentJob?.getParent()
                    }
                    if (unwrappedNewChild !== oldParent) {
                        error("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $unwrappedNewChild, expected child of $oldParent.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    // When oldParent is null, count is returned unchanged, so only a non-null
                    // parent adds one.
                    return if (oldParent != null) {
                        count + 1
                    } else count
                }
                // For any other key, an instance different from the one stored in target.b returns
                // Int.MIN_VALUE; the same instance adds one, so count 2 becomes 3.
                return if (second !== oldValue) {
                    Int.MIN_VALUE
                } else {
                    count + 1
                }
            }
            12 -> {
                val target = b as u0.u0_2
                first as d1.t_2
                second as Int
                j0.l.g(target, first, d1.u_2.E(1))
                return cd.b0_2.a
            }
            13 -> {
                val target = b as j0.r0_2
                first as l2.v_2
                second as x1.c_2
                target.e(second.a)
                return cd.b0_2.a
            }
            14 -> {
                val target = b as m0.d_2
                first as d1.t_2
                second as Int
                // The read of target.b is wrapped between b0, called with a fixed integer, and
                // q(false); kinds 15 and 16 follow the same pattern.
                first.b0(666084174)
                val state = target.b
                first.q(false)
                return state
            }
            15 -> {
                val target = b as TextClassification
                first as d1.t_2
                second as Int
                first.b0(950061013)
                val string = target.label.toString()
                first.q(false)
                return string
            }
            16 -> {
                val target = b as RemoteAction
                first as d1.t_2
                second as Int
                first.b0(-1376593684)
                val string = target.title.toString()
                first.q(false)
                return string
            }
            17 -> {
                val target = b as qd.e_2
                val scope = first as o1.b_2
                // The wrapped function produces the list, and each item is checked before the list
                // is returned.
                val list = target.invoke(scope, second) as List<*>
                val size = list.size
                for (i in 0 until size) {
                    val item = list[i]
                    if (item != null) {
                        val saver = scope.b
                        // A null saver accepts every item, and null items are never checked.
                        // Otherwise the first item rejected by a throws IllegalArgumentException
                        // naming its index: index 0 for [x, null] when x is rejected.
                        require(saver == null || saver.a(item)) {
                            "item at index $i can't be saved: $item"
                        }
                    }
                }
                // An empty list becomes null; a non-empty one is copied into a new ArrayList
                // rather than returned as is.
                return if (list.isEmpty()) null else ArrayList(list)
            }
            18 -> {
                val target = b as WalkEntry
                first as d1.t_2
                second as Int
                EntryViews.EntryCard(target, first, d1.u_2.E(1))
                return cd.b0_2.a
            }
            19 -> {
                val target = b as p1.s_2
                first as Set<*>
                var oldValue: Any?
                var newValue: Any?
                do {
                    oldValue = target.b.get()
                    // A null store takes first itself; a Set is combined with first through J; a
                    // List is combined with V(first) through J0; any other stored type throws
                    // after calling d1.v_2.b.
                    newValue = when (oldValue) {
                        null -> first
                        is Set<*> -> dd.k_2.J(arrayOf(oldValue, first))
                        is List<*> -> dd.l.J0(oldValue, db.a2_2.V(first))
                        else -> {
                            d1.v_2.b("Unexpected notification")
                            throw be.x_2(1)
                        }
                    }
                } while (!target.b.compareAndSet(oldValue, newValue))
                // The callback runs only after the new value is stored, and only when target.c()
                // returns true.
                if (target.c()) {
                    target.a.invoke(a6.m_2(target, 26))
                }
                return cd.b0_2.a
            }
            20 -> {
                val target = b as Int
                first as d1.t_2
                second as Int
                ActionScreenViews.CountLabel(target, first, d1.u_2.E(1))
                return cd.b0_2.a
            }
            21 -> {
                val target = b as ActionScreenModel
                first as d1.t_2
                second as Int
                if (first.T(second and 1, second and 3 != 2)) {
                    val changed = first.i(target)
                    var rememberedValue = first.Q()
                    // A new function reference to dismissActionError is built only when i reports
                    // true or Q returns the d1.o_2.a marker. It is stored with l0; otherwise the
                    // stored reference is reused.
                    if (changed || rememberedValue === d1.o_2.a) {
                        val function = ag.f0_2(0, target, ActionScreenModel::class.java, "dismissActionError", "dismissActionError()V", 0, 8)
                        first.l0(function)
                        rememberedValue = function
                    }
                    z0.z1_2.e((rememberedValue as wd.e_2) as qd.a_2, null, false, null, null, null, ActionScreenViews.DismissContent, first, 805306368, 510)
                } else {
                    first.W()
                }
                return cd.b0_2.a
            }
            22 -> {
                val target = b as ActionErrorModel
                first as d1.t_2
                second as Int
                if (first.T(second and 1, second and 3 != 2)) {
                    val changed = first.i(target)
                    var rememberedValue = first.Q()
                    // Same remember-or-rebuild step as kind 21, for the error model's dismiss
                    // method.
                    if (changed || rememberedValue === d1.o_2.a) {
                        val function = ag.f0_2(0, target, ActionErrorModel::class.java, "dismissActionError", "dismissActionError()V", 0, 16)
                        first.l0(function)
                        rememberedValue = function
                    }
                    z0.z1_2.e((rememberedValue as wd.e_2) as qd.a_2, null, false, null, null, null, ActionErrorViews.DismissContent, first, 805306368, 510)
                } else {
                    first.W()
                }
                return cd.b0_2.a
            }
            23 -> {
                val target = b as LoginStyle
                first as d1.t_2
                second as Int
                if (first.T(second and 1, second and 3 != 2)) {
                    // The icon tint is derived from target.iconColor with factor 0.8, while the
                    // text below uses target.textColor.
                    z0.o0_2.b(sd.a_2.q(), null, k1_2.h(r1.p_2.a, 48), y1.s_2.b(0.8f, target.iconColor), first, 432, 0)
                    r3_2.b(Strings.text("game_login_required"), null, target.textColor, a.a_2.y(15), null, 0L, n3.k_2(3), 0L, 0, false, 0, 0, null, first, 24576, 0, 261098)
                } else {
                    first.W()
                }
                return cd.b0_2.a
            }
            24 -> {
                val target = b as List<*>
                first as d1.t_2
                second as Int
                ItemListViews.ItemList(target, first, d1.u_2.E(1))
                return cd.b0_2.a
            }
            25 -> {
                val target = b as ErrorScreenModel
                first as d1.t_2
                second as Int
                if (first.T(second and 1, second and 3 != 2)) {
                    val changed = first.i(target)
                    var rememberedValue = first.Q()
                    // Same remember-or-rebuild step as kind 21, for dismissError.
                    if (changed || rememberedValue === d1.o_2.a) {
                        val function = ag.f0_2(0, target, ErrorScreenModel::class.java, "dismissError", "dismissError()V", 0, 22)
                        first.l0(function)
                        rememberedValue = function
                    }
                    z0.z1_2.e((rememberedValue as wd.e_2) as qd.a_2, null, false, null, null, null, ErrorScreenViews.DismissContent, first, 805306368, 510)
                } else {
                    first.W()
                }
                return cd.b0_2.a
            }
            26 -> {
                val target = b as u.g0_2
                first as d1.t_2
                second as Int
                target.a(d1.u_2.E(1), first)
                return cd.b0_2.a
            }
            27 -> {
                val target = b as kotlin.jvm.internal.v_2
                first as l2.v_2
                second as x1.c_2
                first.a()
                // first.a() is called before target.a takes second.a.
                target.a = second.a
                return cd.b0_2.a
            }
            28 -> {
                val target = b as Double
                first as d1.t_2
                second as Int
                ValueViews.DoubleValue(target, first, d1.u_2.E(1))
                return cd.b0_2.a
            }
            else -> {
                // This is the only branch that allows a null target. Each stats field then
                // defaults to zero, so the message shows distance 0.0, duration 0.0 and count "0".
                val target = b as RecordingStats?
                first as d1.t_2
                second as Int
                if (first.T(second and 1, second and 3 != 2)) {
                    val message = Strings.format(
                        "map_cancel_recording_message",
                        ng.e_2.r(target?.distance ?: 0.0),
                        ma.b_2.z(target?.duration ?: 0.0),
                        (target?.count ?: 0).toString()
                    )
                    r3_2.b(
                        message, null, 0L, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, null, first, 0, 0, 262142
                    )
                } else {
                    first.W()
                }
                return cd.b0_2.a
            }
        }
    }
}
