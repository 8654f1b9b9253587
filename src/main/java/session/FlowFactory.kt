package session

import kotlinx.coroutines.flow.MutableStateFlow

/** Creates the settings' mutable state holders. */
object FlowFactory {
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
