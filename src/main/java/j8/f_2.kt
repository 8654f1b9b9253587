/** Compiled-Compose shim: a Material icon under its R8 getter name (the history screen's icons). */
package j8

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.graphics.vector.ImageVector

object f_2 {
    @JvmStatic fun u0(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
}
