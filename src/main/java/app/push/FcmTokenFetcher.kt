/*
 * Suspends until Firebase Messaging completes its token task, handing that completion and the
 * continuation to TaskCallback. It then uploads the token through PushRegistrar under the shared
 * registerLock. forceRefresh is passed through, so a forced call skips the one-minute repeat
 * check.
 */
@file:Suppress("UNCHECKED_CAST")

package app.push

import location.TaskCallback
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.tasks.OnCompleteListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock

class FcmTokenFetcher(
    private val registrar: PushRegistrar,
    private val forceRefresh: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Waits for the FCM token; without one there is nothing to register.
        val token = suspendCancellableCoroutine<String?> { continuation ->
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(TaskCallback(continuation as CancellableContinuation<Any?>, 1) as OnCompleteListener<String>)
        } ?: return

        // The lock keeps concurrent fetches from interleaving the read and update of lastPushed
        // and lastCheckMillis.
        registrar.registerLock.withLock {
            registrar.uploadToken(token, forceRefresh)
        }
    }
}
