package app.coroutines

import app.coroutines.internal.LimitedDispatcher
import app.coroutines.internal.checkParallelism
import app.coroutines.internal.safeDispatch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class CoroutineDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor),
  ContinuationInterceptor {
  /**
   * Dispatches [block] for execution in the given [context].
   */
  abstract fun dispatch(context: CoroutineContext, block: Runnable)

  companion object {
    /** Key that finds this dispatcher under the [ContinuationInterceptor] key. */
    @JvmField
    val Key: ContextKey = ContextKey(ContinuationInterceptor) { element -> element as? CoroutineDispatcher }
  }

  /**
   * Dispatches [block] in the given [context] as part of a `yield` call.
   */
  open fun dispatchYield(context: CoroutineContext, block: Runnable) {
    safeDispatch(this, context, block)
  }

  /**
   * Returns `false` only for the [Unconfined] dispatcher, which runs the block in place.
   */
  open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is Unconfined

  /**
   * Creates a view of this dispatcher limited to the given [parallelism].
   */
  open fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
    // The value is checked before the wrapper is built.
    checkParallelism(parallelism)
    return LimitedDispatcher(this, parallelism)
  }

  // ----------------------------------- Key substitution -----------------------------------

  final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
    // A ContextKey matches this dispatcher's own key or a key whose base is that key. safeCast
    // then decides whether this instance is returned.
    if (key is ContextKey) {
      @Suppress("UNCHECKED_CAST")
      return if (this.key === key || key.topKey === this.key) key.safeCast(this) as? E else null
    }
    // Any other key matches only the interceptor key, which every dispatcher is stored under.
    @Suppress("UNCHECKED_CAST")
    if (ContinuationInterceptor === key) return this as E
    return null
  }

  final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
    return when {
      // Removal mirrors get. The dispatcher leaves the context only when safeCast accepts it,
      // otherwise the context is returned unchanged.
      key is ContextKey -> if (this.key === key || key.topKey === this.key) {
        if (key.safeCast(this) != null) EmptyCoroutineContext else this
      } else this
      ContinuationInterceptor === key -> EmptyCoroutineContext
      else -> this
    }
  }

  /**
   * Returns a textual representation of the coroutine dispatcher.
   */
  override fun toString(): String = "${this::class.java.simpleName}@${hexAddress(this)}"
}
