package app.walk

import session.j_2
import storage.WalkEntity

class WalkFlowMapper(
    val flowCollector: j_2,
    val mapper: WalkRepository,
    val caseIndex: Int,
) : j_2 {
    override suspend fun c(value: Any?) {
        when (caseIndex) {

            0 -> {
                // Case 0 takes a single nullable entity and passes null through unchanged.
                val walk = (value as WalkEntity?)?.let {
                    with(mapper) { it.toWalk() }
                }
                flowCollector.c(walk)
            }

            else -> {
                // Any other case expects a non-null list. A null value makes the cast throw.
                val walks = (value as List<WalkEntity>).map {
                    with(mapper) { it.toWalk() }
                }
                flowCollector.c(walks)
            }
        }
    }
}
