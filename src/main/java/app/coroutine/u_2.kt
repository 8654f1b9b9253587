/** Compiled-Compose shim: Updater.set for layout nodes (ComposeUiNode setters), as decompiled bodies call it. */
package app.coroutine

import androidx.compose.runtime.Composer

object u_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <V> B(composer: Composer, value: V, setter: Function2<*, *, Unit>) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter as Any.(V) -> Unit)
        }
    }

    @JvmStatic
    fun t(composer: Composer, hash: Int, setter: Function2<*, *, Unit>) = B(composer, hash, setter)

    /** Updater.reconcile with runtime 1.8's deactivated-node check; runtime 1.7 has none. */
    @JvmStatic
    fun x(composer: Composer, hook: Any?) {}
}
