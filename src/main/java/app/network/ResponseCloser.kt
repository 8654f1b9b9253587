/*
 * Closes a response that arrives after its coroutine was cancelled, so its body and connection are
 * released.
 */
package app.network

import okhttp3.Response
import kotlin.coroutines.CoroutineContext

internal object ResponseCloser : Function3<Throwable, Response, CoroutineContext, Unit> {
    override fun invoke(cause: Throwable, value: Response, context: CoroutineContext) {
        value.close()
    }
}
