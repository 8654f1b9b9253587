// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): colours travel as packed longs (Color's bits).
package graphics

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb

object ColorDefaults {
    /**
     * Color's packed value is a ULong, and toLong keeps the same 64 bits, so the colour can travel
     * as a plain long.
     */
    @JvmField val black: Long = Color.Black.value.toLong()

    /**
     * Unpacks the long into a Color, changes only its alpha, then repacks it. The colour space
     * bits stay as they were.
     */
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}

object GraphicsHelpers {
    @JvmField val rectangleShape: Shape = RectangleShape

    /**
     * Gives a 32-bit ARGB int, converting to sRGB first when the colour is in another space.
     */
    @JvmStatic fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()
}

fun SolidBrush(color: Long): Brush = SolidColor(Color(color.toULong()))
