/*
 * Adapts suspend functions, a SessionRepository or a ScopeAction to one suspend callback that
 * takes a receiver and a value, and each constructor fixes kind from the type it is given. Kinds 0
 * to 3 treat the receiver as a FlowCollector and emit exactly one value per call.
 */
package session

import android.util.Log
import blocks.ScopeBlock
import kotlinx.coroutines.flow.FlowCollector
import scope.ScopeAction
import scope.ScopeReceiver
import scope.ScopeState
import sessiondata.SessionData
import sessiondata.SessionRepository

// One class for several flow lambdas; kind selects which one runs.
class SuspendInvoker private constructor(
    val kind: Int,
    val target: Any,
    val state: Any? = null
) : suspend (Any?, Any?) -> Unit {

    constructor(repository: SessionRepository) : this(3, repository)

    constructor(transform: suspend (Any?, Any?, Any?) -> Any?) : this(1, transform)

    constructor(transform: suspend (Any?) -> Any?) : this(0, transform)

    constructor(transform: suspend (Any?, Any?) -> Any?) : this(2, transform)

    constructor(action: ScopeAction, state: ScopeState) : this(4, action, state)

    /**
     * For kinds 0 to 2 the value is the transform's input, or an array of its arguments for kinds
     * 1 and 2; an array shorter than the transform's arity throws ArrayIndexOutOfBoundsException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?, value: Any?) {
        when (kind) {
            0 -> {
                val collector = receiver as FlowCollector<Any?>
                val result = (target as (suspend (Any?) -> Any?)).invoke(value)
                collector.emit(result)
            }
            1 -> {
                val collector = receiver as FlowCollector<Any?>
                val args = value as Array<*>
                val result = (target as (suspend (Any?, Any?, Any?) -> Any?)).invoke(args[0], args[1], args[2])
                collector.emit(result)
            }
            2 -> {
                val collector = receiver as FlowCollector<Any?>
                val args = value as Array<*>
                val result = (target as (suspend (Any?, Any?) -> Any?)).invoke(args[0], args[1])
                collector.emit(result)
            }
            3 -> {
                val collector = receiver as FlowCollector<Any?>
                // Kind 3 receives the datastore failure and, instead of rethrowing it, emits a
                // fresh session generated from null, with null for the other SessionData fields.
                val exception = value as Throwable
                val event = (target as SessionRepository).generator.generateSession(null)
                val sessionData = SessionData(event, null, null)
                Log.d("FirebaseSessions", "Init session datastore failed with exception message: ${exception.message}. Emit fallback session ${event.sessionId}")
                collector.emit(sessionData)
            }
            else -> {
                // Kind 4 and any other unmatched kind wrap the state and receiver in a ScopeBlock
                // of kind 3 and hand it to the action.
                val continuation = ScopeBlock(3, state as ScopeState, receiver as ScopeReceiver)
                (target as ScopeAction).invoke(continuation)
            }
        }
    }
}
