package app.dispatch

import app.latest.LatestCancellation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Runs [block] for [receiver], then cancels the whole [scope] once it returns.
 */
class BlockRunner(
    val block: suspend (Any?) -> Unit,
    val receiver: Any?,
    val scope: CoroutineScope,
    val kind: Int
) {
    /**
     * The cancellation cause depends on kind: 0 cancels with DispatchCancellation, and every other
     * value cancels with LatestCancellation.
     */
    suspend fun run() {
        block(receiver)
        when (kind) {
            0 -> scope.cancel(DispatchCancellation())
            else -> scope.cancel(LatestCancellation())
        }
    }
}
