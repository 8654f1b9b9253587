package app.dispatch

import app.latest.LatestCancellation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Cancels and joins the previous job, then launches a fresh coroutine
 * running the supplied suspend [block] for the emitted value. Each emission
 * reassigns [jobRef].element.
 */
class CancelAndLaunch(
    val jobRef: Ref.ObjectRef<Job?>,
    val scope: CoroutineScope,
    val block: suspend (Any?) -> Unit,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val existing = jobRef.element
        if (existing != null) {
            // The cause follows the same kind rule as BlockRunner: 0 gives DispatchCancellation,
            // anything else gives LatestCancellation.
            when (kind) {
                0 -> existing.cancel(DispatchCancellation())
                else -> existing.cancel(LatestCancellation())
            }
            // Joining before launching makes the previous block finish or cancel before the next
            // one starts for a new value.
            existing.join()
        }
        // When its block returns, BlockRunner cancels the whole scope, not just this job.
        jobRef.element = scope.launch {
            BlockRunner(block, value, scope, kind).run()
        }
    }
}
