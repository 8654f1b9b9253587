/** Compiled-lifecycle shim: `androidx.lifecycle.t0_2.g` is viewModelScope, as app/dispatch/TaskCoroutine calls it. */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

object t0_2 {
    @JvmStatic fun g(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
