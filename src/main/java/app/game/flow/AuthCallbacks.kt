package app.game.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Written from its callers (SuspendTerritoryLambda 0, 2 and 3, which collect a view model's events with it): each event
 * runs [action], the screen's callback (back after an edit, open after a create). [kind] names the caller.
 */
class AuthCallbacks(val kind: Int, val action: Function0<*>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        action()
    }
}
