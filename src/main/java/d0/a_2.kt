/** R8 outline: throws IllegalArgumentException with the message. */
package d0

object a_2 {
    @JvmStatic fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
