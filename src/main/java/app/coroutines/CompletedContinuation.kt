/*
 * Holds a completed continuation's result together with an optional cancel handler, cancellation
 * callback, idempotent-resume value and cancel cause; the file-level suppressions let it name
 * kotlinx.coroutines' CancelHandler despite visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancelHandler

data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((Throwable, Any?, CoroutineContext) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
)
