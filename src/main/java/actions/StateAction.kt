package actions

import androidx.compose.runtime.MutableState

/**
 * The territory sheet's actions over a MutableState: kind 8 flips the picker flag, kind 9 sets
 * the state's flag, kinds 7 and 10 clear it (false for a flag, null otherwise).
 */
class StateAction(val state: MutableState<*>, val kind: Int) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val target = state as MutableState<Any?>
        when (kind) {
            8 -> target.value = !(target.value as Boolean)
            9 -> target.value = true
            else -> target.value = if (target.value is Boolean) false else null
        }
    }
}
