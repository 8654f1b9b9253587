/*
 * Wraps a no-argument action as a one-argument function; kind decides how the argument is used and
 * what is returned.
 */
package app.territories.ui

import androidx.compose.material3.SwipeToDismissBoxValue

/** Adapts a no-argument [action] to a one-argument callback; [kind] selects the result. */
class ResultMapper(
    val kind: Int,
    val action: () -> Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 runs the action only for an EndToStart swipe and returns false for every
            // value.
            if (value as SwipeToDismissBoxValue == SwipeToDismissBoxValue.EndToStart) {
                action.invoke()
            }
            false
        }
        1 -> action.invoke()
        2 -> {
            action.invoke()
            Unit
        }
        3 -> {
            action.invoke()
            Unit
        }
        else -> (action.invoke() as Number).toFloat()
    }
}
