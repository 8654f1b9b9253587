package app.async

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs

/**
 * Reports the pointer's x position and the area width to [step] while a press is held
 * or dragged horizontally, and reports a null position once the gesture ends.
 */
class FlingLambda(@JvmField val step: (Float?, Float) -> Unit) : suspend (AwaitPointerEventScope) -> Unit {

    // The pointer scope restricts suspension; this body is the gesture lambda run on that scope.
    @Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
    override suspend fun invoke(scope: AwaitPointerEventScope) {
        with(scope) {
            // Starts even if a child already consumed the down.
            val down = awaitFirstDown(requireUnconsumed = false)
            // The width is read once at press time and reported with every step.
            val width = size.width.toFloat()
            var x = down.position.x
            var totalX = 0f
            var totalY = 0f
            var dragging = false
            var slopPassed = false
            while (true) {
                val event = if (dragging) {
                    awaitPointerEvent(PointerEventPass.Main)
                } else {
                    // If nothing arrives within 100 ms the press counts as held. Once dragging,
                    // waits have no timeout.
                    withTimeoutOrNull(100L, MainDispatchLambda())
                }
                if (event == null) {
                    // The press was held past the timeout without moving enough
                    step(x, width)
                    dragging = true
                    continue
                }
                val change = event.changes.firstOrNull { it.id == down.id }
                // Lifting the pointer or losing it from the event ends the gesture.
                if (change == null || !change.pressed) break
                x = change.position.x
                if (!slopPassed) {
                    val delta = change.positionChange()
                    totalX += delta.x
                    totalY += delta.y
                    // Starts dragging only when accumulated horizontal movement passes touch slop
                    // and is at least the vertical movement.
                    if (abs(totalX) > viewConfiguration.touchSlop && abs(totalX) >= abs(totalY)) {
                        dragging = true
                        slopPassed = true
                    }
                }
                if (slopPassed) {
                    change.consume()
                } else {
                    // Before slop, yields if another handler consumed the pointer in the final
                    // pass. This still applies after a hold began reporting.
                    val finalEvent = awaitPointerEvent(PointerEventPass.Final)
                    if (finalEvent.changes.any { it.id == down.id && it.isConsumed }) break
                }
                if (dragging) {
                    step(x, width)
                }
            }
            // Always sent once on exit, so the receiver can clear its position.
            step(null, width)
        }
    }
}
