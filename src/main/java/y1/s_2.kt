/** Compiled-Compose shim: a boxed Color (packed long `a`); `b` is black, `b(alpha, color)` Color.copy(alpha). */
package y1

import androidx.compose.ui.graphics.Color

class s_2(@JvmField val a: Long) {
    companion object {
        @JvmField val b: Long = Color.Black.value.toLong()

        @JvmStatic fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}
