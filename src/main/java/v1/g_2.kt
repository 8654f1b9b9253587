/** Compiled-Compose shim: clip and shadow modifiers under their R8 names. */
package v1

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object g_2 {
    @JvmStatic fun b(m: Modifier, shape: Shape): Modifier = m.clip(shape)

    /** shadow(elevation, shape, clip by default, ambient and spot colours). */
    @JvmStatic
    fun h(m: Modifier, elevation: Float, shape: Shape, ambient: Long, spot: Long, mask: Int): Modifier =
        m.shadow(elevation.dp, shape, elevation > 0f, Color(ambient.toULong()), Color(spot.toULong()))
}
