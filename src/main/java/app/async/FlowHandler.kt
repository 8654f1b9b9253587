/*
 * Collects a flow's values with one of nine behaviours picked by variant, treating scope and owner
 * as untyped slots whose cast target changes per branch. Some branches act as flow operators:
 * dropping the first value, forwarding while a predicate holds, capturing the first match, or
 * emitting START once. Others drive UI state from Compose interactions, offsets or messages,
 * launching animations in the given coroutine scope. Ref objects passed in as scope keep state
 * between emissions, so that state carries over if the same instance collects again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.async

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import app.coroutine.f1_2
import app.coroutine.z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import z0.u3_2

/** Flow collectors, chosen by [variant]. */
internal class FlowHandler(
    val variant: Int,
    val scope: Any?,
    val owner: Any?,
) : FlowCollector<Any?> {

    /**
     * Takes the same values in another order, with scope typed as a CoroutineScope.
     */
    constructor(owner: Any?, scope: CoroutineScope, variant: Int) : this(variant, scope, owner)

    /** Emits [SharingCommand.START] once, on the first positive subscriber count. */
    suspend fun startOnce(count: Int) {
        // Counts of zero or below are ignored, and the shared BooleanRef lets only the first
        // positive count emit: for counts 0, 1, 2, 0, 1, START goes out once, on the first 1.
        if (count > 0) {
            val started = scope as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (owner as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (variant) {
            6 -> {
                val event = value as Interaction
                val node = owner as y0.a_2
                if (event is PressInteraction) {
                    if (node.O) node.N0(event) else node.P.a(event)
                } else {
                    val coroutineScope = scope as CoroutineScope
                    var holder = node.L
                    // The holder is built on the first non-press event and cached in node.L,
                    // copying node.H and node.K into a and b and starting its Animatable c at 0.
                    if (holder == null) {
                        val bounded = node.H
                        val alpha = node.K
                        holder = b2.a_2()
                        holder.a = bounded
                        holder.b = alpha
                        holder.c = Animatable(0f)
                        holder.d = ArrayList<Interaction>()
                        r2.k_2.j(node)
                        node.L = holder
                    }
                    val stack = holder.d as ArrayList<Interaction>
                    // Start events are pushed and each end event removes its own start, so
                    // overlapping states can end in any order; any other interaction type returns
                    // without touching the stack or the animation.
                    when (event) {
                        is HoverInteraction.Enter -> stack.add(event)
                        is HoverInteraction.Exit -> stack.remove(event.enter)
                        is FocusInteraction.Focus -> stack.add(event)
                        is FocusInteraction.Unfocus -> stack.remove(event.focus)
                        is DragInteraction.Start -> stack.add(event)
                        is DragInteraction.Stop -> stack.remove(event.start)
                        is DragInteraction.Cancel -> stack.remove(event.start)
                        else -> return
                    }
                    // The latest still-active interaction is shown: after Hover Enter then Focus
                    // the stack is [enter, focus], Focus shows, and Unfocus brings Hover back.
                    val shown = stack.lastOrNull()
                    // Animation starts only when the shown interaction changes; holder.e records
                    // the last one shown.
                    if (holder.e as Interaction? != shown) {
                        if (shown != null) {
                            (holder.b as z0.h0_2).invoke()
                            val hovered = shown is HoverInteraction.Enter
                            val targetAlpha = if (hovered) 0.08f
                                else if (shown is FocusInteraction.Focus) 0.1f
                                else if (shown is DragInteraction.Start) 0.16f
                                else 0f
                            // Hover keeps the spec y0.f_2.a while Focus and Drag Start use a 45 ms
                            // tween, so Focus takes layer c to 0.1 over 45 ms.
                            var spec: TweenSpec<Float> = y0.f_2.a
                            if (!hovered) {
                                if (shown is FocusInteraction.Focus) {
                                    spec = TweenSpec(45, 0, u.x_2.b)
                                } else if (shown is DragInteraction.Start) {
                                    spec = TweenSpec(45, 0, u.x_2.b)
                                }
                            }
                            val layer = holder
                            // Launching lets emit return at once; a later change calls animateTo
                            // on the same Animatable, which takes over from the running animation.
                            coroutineScope.launch { layer.c.animateTo(targetAlpha, spec) }
                        } else {
                            val previous = holder.e as Interaction?
                            var spec: TweenSpec<Float> = y0.f_2.a
                            // With the stack empty the layer fades to 0, over 150 ms when the last
                            // shown state was a drag start, with y0.f_2.a otherwise.
                            if (previous !is HoverInteraction.Enter && previous !is FocusInteraction.Focus &&
                                previous is DragInteraction.Start
                            ) {
                                spec = TweenSpec(150, 0, u.x_2.b)
                            }
                            val layer = holder
                            coroutineScope.launch { layer.c.animateTo(0f, spec) }
                        }
                        holder.e = shown
                    }
                }
            }

            7 -> {
                val message = value as d.a_2
                (scope as z0_2).value = true
                (owner as f1_2).h(message.c)
            }

            5 -> {
                // Animates only vertical moves; anything else snaps to the new position.
                val next = value as Offset
                val animatable = owner as Animatable<Offset, AnimationVector2D>
                val current = animatable.value
                // Both offsets must be specified: (10, 20) to (10, 40) animates, (10, 20) to (30,
                // 20) snaps.
                if (current.isSpecified && next.isSpecified && current.y != next.y) {
                    (scope as CoroutineScope).launch { animatable.animateTo(next) }
                } else {
                    animatable.snapTo(next)
                }
            }

            3 -> {
                // Stores the first value matching the predicate and stops the upstream flow.
                val predicate = scope as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (owner as Ref.ObjectRef<Any?>).element = value
                    // Collection ends right after the match is stored, so later values are never
                    // seen; the exception carries this collector as its owner.
                    throw AbortFlowException(this)
                }
            }

            4 -> startOnce((value as Number).toInt())

            1 -> {
                // Drops the first value, forwards all later ones.
                val state = scope as Ref.IntRef
                val count = state.element
                // Starting from 0, the first value only raises the counter to 1; after that every
                // value is forwarded and the counter stays at 1.
                if (count >= 1) {
                    (owner as FlowCollector<Any?>).emit(value)
                } else {
                    state.element = count + 1
                }
            }

            0 -> {
                // Each non-null id launches its own syncGamesBatched coroutine, so emit does not
                // wait and several syncs can overlap.
                val id = value as String?
                if (id != null) {
                    val viewModel = owner as PeriodViewModel
                    (scope as CoroutineScope).launch { viewModel.syncGamesBatched(id) }
                }
            }

            2 -> {
                // Forwards values while the predicate holds, then stops the upstream flow.
                val predicate = scope as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (owner as FlowCollector<Any?>).emit(value)
                } else {
                    // The first value failing the predicate is not forwarded.
                    throw AbortFlowException(this)
                }
            }

            else -> {
                // Tracks how many presses are active and marks the node while any is.
                val event = value as Interaction
                val pressCount = scope as Ref.IntRef
                if (event is PressInteraction.Press) {
                    // Release and Cancel both undo a Press: Press, Press, Release leaves the count
                    // at 1 and the node still pressed.
                    pressCount.element++
                } else if (event is PressInteraction.Release) {
                    pressCount.element--
                } else if (event is PressInteraction.Cancel) {
                    pressCount.element--
                }
                val pressed = pressCount.element > 0
                val node = owner as u3_2
                // node.J is written and r2.k_2.k called only when the pressed state flips.
                if (node.J != pressed) {
                    node.J = pressed
                    r2.k_2.k(node)
                }
            }
        }
    }
}
