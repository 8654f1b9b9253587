/** Compiled-Compose shim: the circle shape under its R8 name. */
package i0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape

object e_2 {
    @JvmField val a: Shape = CircleShape
}
