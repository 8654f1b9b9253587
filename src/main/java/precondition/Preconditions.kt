// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): require's failure.
package precondition

object Preconditions {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
