// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): the exception a `when` over a sealed type throws when no branch matches.
package errors

object UnexpectedBranchException {
    operator fun invoke(@Suppress("UNUSED_PARAMETER") unused: Boolean): Throwable = NoWhenBranchMatchedException()
}
