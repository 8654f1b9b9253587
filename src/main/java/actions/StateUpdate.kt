package actions

import androidx.compose.runtime.MutableState

/** Writes the text it is given into [state] (kind 5: the picker's search query). */
class StateUpdate(val state: MutableState<*>, val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = text
    }
}
