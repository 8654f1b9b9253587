/** Compiled-Compose shim: background and border modifiers under their R8 names. */
package w

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object n_2 {
    @JvmStatic fun d(m: Modifier, color: Long, shape: Shape): Modifier = m.background(Color(color.toULong()), shape)

    @JvmStatic fun f(width: Float, color: Long, m: Modifier, shape: Shape): Modifier = m.border(width.dp, Color(color.toULong()), shape)

    /** background(brush) with the default shape and alpha (mask 6). */
    @JvmStatic fun c(m: Modifier, brush: Brush, alpha: Float, mask: Int): Modifier = m.background(brush)
}
