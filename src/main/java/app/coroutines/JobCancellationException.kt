package app.coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable

/**
 * [CancellationException] that also records the job it relates to.
 *
 * @param message the detail message explaining the reason why this exception was created.
 * @param cause the optional cause, attached with [initCause].
 * @param job the job this exception relates to.
 */
class JobCancellationException(
    message: String,
    cause: Throwable?,
    @JvmField @Transient val job: Job?
) : CancellationException(message) {
    /**
     * Skips the stack walk, so the trace stays empty and these exceptions are cheap to create.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }

    init {
        if (cause != null) initCause(cause)
    }

    // A missing job compares and hashes like NonCancellable.
    override fun equals(other: Any?): Boolean =
        other === this ||
        other is JobCancellationException &&
        other.message == message &&
        (other.job ?: NonCancellable) == (job ?: NonCancellable) &&
        other.cause == cause

    /**
     * The constructor requires a non-null message, so the assertion cannot fail; a missing job
     * hashes as NoJob to match equals.
     */
    override fun hashCode(): Int =
        ((message!!.hashCode() * 31 + (job ?: NonCancellable).hashCode()) * 31 + (cause?.hashCode() ?: 0))

    override fun toString(): String =
        "${super.toString()}; job=${job ?: NonCancellable}"
}
