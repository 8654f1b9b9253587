// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): Updater.set and Composer.Empty.
package runtime

import androidx.compose.runtime.Composer

object RuntimeOps {
    /** Updater.set: applies [setter] to the node when [value] is new. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <V> set(composer: Composer, value: V, setter: Function2<*, *, *>) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter as Any.(V) -> Unit)
        }
    }

    @JvmStatic fun setHash(composer: Composer, hash: Int?, setter: Function2<*, *, *>) = set(composer, hash ?: 0, setter)

    /** Updater.reconcile with runtime 1.8's deactivated-node check; runtime 1.7 has none. */
    @JvmStatic fun applyReuse(composer: Composer, action: Any?) {}
}

object Remember {
    @JvmField val empty: Any = Composer.Empty
}
