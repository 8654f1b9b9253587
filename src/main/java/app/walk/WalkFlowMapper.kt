/*
 * Wraps a flow collector and turns Room WalkEntity values into Walk models with the repository's
 * toWalk before passing them on.
 */
package app.walk

import kotlinx.coroutines.flow.FlowCollector
import storage.WalkEntity

class WalkFlowMapper(
    val flowCollector: FlowCollector<Any?>,
    val mapper: WalkRepository,
    val caseIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Case 0 maps one nullable entity, with null passing through as null. Every other case
        // expects a list and maps it element by element.
        when (caseIndex) {

            0 -> {
                val walk = (value as WalkEntity?)?.let {
                    with(mapper) { it.toWalk() }
                }
                flowCollector.emit(walk)
            }

            else -> {
                val walks = (value as List<WalkEntity>).map {
                    with(mapper) { it.toWalk() }
                }
                flowCollector.emit(walks)
            }
        }
    }
}
