/*
 * A titled message that shows as a UiMessage and prints as Result(...).
 */
package app.lanmera

data class ResultMessage(
    val title: String,
    val message: String,
) : UiMessage {
    override fun toString(): String = "Result(title=$title, message=$message)"
}
