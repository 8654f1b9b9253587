/** Compiled-Compose shim: the rectangle shape under its R8 name. */
package y1

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object z_2 {
    @JvmField val b: Shape = RectangleShape
}
