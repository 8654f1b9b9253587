/*
 * Wraps one of two callbacks in a single function object, with the constructor choosing the kind.
 * Kind 0 runs a stored action against a text state. Kind 1 adds an observer to a back stack
 * entry's lifecycle. The four fields hold different types for each kind and are cast back in
 * invoke, so each constructor only works with its own branch.
 */
package app.games.ui

import androidx.lifecycle.LifecycleRegistry
import app.nav.BackStackEntry
import app.nav.compose.EntryObserver
import app.ui.StringUtils
import ui.layout.Disposer
import ui.runtime.MutableState

class ActionHandler : (Any?) -> Any? {
    private val kind: Int
    private val owner: Any
    private val enabled: Boolean
    private val inputState: Any

    constructor(entries: List<*>, entry: BackStackEntry, enabled: Boolean) {
        kind = 1
        owner = entry
        this.enabled = enabled
        inputState = entries
    }

    constructor(enabled: Boolean, action: () -> Unit, inputState: MutableState<*>) {
        kind = 0
        this.enabled = enabled
        this.owner = action
        this.inputState = inputState
    }

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val action = owner as () -> Unit
                // The state's value is read as a non-null String. When enabled is true, the action
                // never runs, whatever the text.
                val input = inputState as MutableState<*>
                // Runs the action only for non-blank input while not blocked.
                if (!StringUtils.isBlank(input.value as String) && !enabled) {
                    action.invoke()
                }
                return Unit
            }
            else -> {
                val entry = owner as BackStackEntry
                val entries = inputState as List<*>
                val observer = EntryObserver(entries, entry, enabled)
                (entry.holder.lifecycle as LifecycleRegistry).addObserver(observer)
                // Unlike kind 0, which returns Unit, this returns a Disposer holding the same
                // entry and observer that were just registered.
                return Disposer(11, entry, observer)
            }
        }
    }
}
