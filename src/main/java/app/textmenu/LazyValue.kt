/*
 * Computes text-menu values on demand, with the integer kind choosing what invoke() builds. Kinds
 * 0 and 1 ask the owner's resolver for a named object and read it back from a Ref the callback
 * fills. Kind 1 passes a kind-2 instance as its positioner, and kind 2 measures the popup.
 */
package app.textmenu

import app.di.providers.DispatchLambda
import app.dispatch.Callback2
import app.functions.Action
import app.geometry.Measurement
import app.textmenu.model.MenuModel
import app.ui.game.ExecutionScope
import kotlin.jvm.internal.Ref

/**
 * Lazily computed values for the text menu.
 * The integer [kind] selects the invoke() body.
 */
class LazyValue(
    val owner: ServiceContainer,
    val source: ExecutionScope,
    val kind: Int,
) : Action {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val preferences = owner.preferences
            val target = DispatchLambda(source, 17)
            val result = Ref.ObjectRef<Any>()
            // The result is read from the ref right after resolve returns; if nothing has been
            // stored there by then, the next line throws UninitializedPropertyAccessException.
            owner.resolver.resolve("dataBuilder", preferences, Callback2(9, result, target))
            (result.element ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")) as MenuModel
        }
        1 -> {
            val preferences = owner.fallbackPreferences
            val positioner = LazyValue(owner, source, 2)
            val result = Ref.ObjectRef<Any>()
            // Uses fallbackPreferences, not preferences, and chains to a kind-2 LazyValue for
            // positioning.
            owner.resolver.resolve("positioner", preferences, Callback2(9, result, positioner))
            (result.element ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")) as Measurement
        }
        else -> {
            // Measurement.EMPTY when the popup layout is not showing.
            val candidate = owner.popupProvider()
            // A popup that is not showing counts as absent, which yields Measurement.EMPTY.
            val popup = if (candidate.isShowing) candidate else null
            popup?.let { source.measure(it).offsetBy(it.anchor(0L)) } ?: Measurement.EMPTY
        }
    }
}
