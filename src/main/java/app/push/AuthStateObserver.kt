package app.push

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/** Watches for changes after the current value: variant 0 the push setting, any other the auth state. */
class AuthStateObserver(
    private val owner: PushRegistrar,
    private val possibleNumber: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (possibleNumber) {
            // drop(1) skips the value the flow already holds, so only later changes reach the
            // collector.
            0 -> owner.settings.pushEnabled
                .drop(1)
                .collect(PushStateCollector(owner, 0))

            else -> owner.authState.stateFlag
                .drop(1)
                .filter { it }
                .collect(PushStateCollector(owner, 1))
        }
    }
}
