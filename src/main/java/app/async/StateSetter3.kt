/*
 * Stores a picked option in the model: kind 0 reads the argument as a PrimaryOption and any other
 * kind as a SecondaryOption, and only a value that differs from stateFlow's current one calls
 * sink.a(26) and then sets the model.
 */
package app.async

import app.coroutine.z0_2

class StateSetter3(
    @JvmField val sink: g2.a_2,
    @JvmField val model: GameDetailViewModel,
    @JvmField val stateFlow: z0_2<*>,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(params: Any?) {
        when (kind) {
            0 -> {
                val s = params as PrimaryOption
                // An equal value returns with no effect, so picking the current option again
                // neither calls sink nor rewrites the model.
                if (s != stateFlow.value) {
                    sink.a(26)
                    model.primaryOption.value = s
                }
            }
            else -> {
                val p = params as SecondaryOption
                if (p != stateFlow.value) {
                    sink.a(26)
                    model.secondaryOption.value = p
                }
            }
        }
    }
}
