/*
 * Builds a context key that resolves to its root base key through nested ContextKeys, paired with
 * a cast that filters matching elements.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

class ContextKey(
    baseKey: CoroutineContext.Key<*>,
    val safeCast: (CoroutineContext.Element) -> CoroutineContext.Element?
) : CoroutineContext.Key<CoroutineContext.Element> {
    val topKey: CoroutineContext.Key<*> = if (baseKey is ContextKey) baseKey.topKey else baseKey
}
