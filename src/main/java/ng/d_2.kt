/** Compiled-Compose shim: a Material icon under its R8 getter name (the history screen's icons). */
package ng

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector

object d_2 {
    @JvmStatic fun x(): ImageVector = Icons.Filled.Refresh
}
