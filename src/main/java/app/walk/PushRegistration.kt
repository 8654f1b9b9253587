package app.walk

import app.push.PushRegistrar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Registers a new FCM token (YtMessagingService.onNewToken) under the registrar's lock, with the
 * usual one-minute repeat check.
 */
class PushRegistration(
    private val registrar: PushRegistrar,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        registrar.registerLock.withLock { registrar.uploadToken(token, false) }
    }
}
