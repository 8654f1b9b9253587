package session

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Read-only view of a settings state holder; [a] is the source. */
class FlowView<T>(val a: MutableStateFlow<T>) : StateFlow<T> by a
