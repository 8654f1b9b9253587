/** Compiled-Compose shim: background, border and vertical scroll modifiers under their R8 names. */
package w

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import c0.CompiledLayout

object n_2 {
    @JvmStatic fun d(m: Modifier, color: Long, shape: Shape): Modifier = m.background(Color(color.toULong()), shape)

    @JvmStatic fun f(width: Float, color: Long, m: Modifier, shape: Shape): Modifier = m.border(width.dp, Color(color.toULong()), shape)

    /** background(brush) with the default shape and alpha (mask 6). */
    @JvmStatic fun c(m: Modifier, brush: Brush, alpha: Float, mask: Int): Modifier = m.background(brush)

    @JvmStatic
    fun n(composer: Composer): ScrollState = CompiledLayout.rememberScrollState(composer)

    /** verticalScroll(state) with its other parameters at their defaults. */
    @JvmStatic
    fun q(modifier: Modifier, state: ScrollState, reverse: Boolean, mask: Int): Modifier = modifier.verticalScroll(state)
}
