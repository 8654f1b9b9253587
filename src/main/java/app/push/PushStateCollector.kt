package app.push

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of [AuthStateObserver]: each change of the push setting (variant 0) or each sign-in
 * (variant 1) registers the current token again, bypassing the one-minute repeat check.
 */
class PushStateCollector(private val owner: PushRegistrar, private val variant: Int) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        coroutineScope { FcmTokenFetcher(owner, true).invoke(this) }
    }
}
