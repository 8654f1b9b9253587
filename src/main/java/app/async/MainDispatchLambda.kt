package app.async

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass

/** Waits for the next pointer event in the main pass. */
class MainDispatchLambda : suspend (AwaitPointerEventScope) -> PointerEvent {
    /**
     * Does not consume the event. FlingLambda uses it as the timed wait before a drag starts.
     */
    // Run on the restricted pointer scope, as FlingLambda's timed wait.
    @Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
    override suspend fun invoke(scope: AwaitPointerEventScope): PointerEvent =
        scope.awaitPointerEvent(PointerEventPass.Main)
}
