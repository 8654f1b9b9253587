/** Compiled-Compose shim: a Material icon under its R8 getter name (the history screen's icons). */
package x0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    @JvmStatic fun c(): ImageVector = Icons.AutoMirrored.Filled.DirectionsWalk
}
