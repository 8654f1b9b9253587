package app.coroutine

import androidx.compose.runtime.MutableState

/**
 * MutableState under the name the decompiled Java bodies cast to (app/async/StateSetter, app/dispatch/TaskCoroutine):
 * Java has no import alias, so the name is an interface over the runtime's state, and [of] hands a runtime state in.
 */
interface MutableStateHolder<T> : MutableState<T> {
    companion object {
        @JvmStatic
        fun <T> of(state: MutableState<T>): MutableStateHolder<T> = object : MutableStateHolder<T>, MutableState<T> by state {}
    }
}
