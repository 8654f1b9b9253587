/** Compiled-Compose shim: a Material icon under its R8 getter name (the history screen's icons). */
package ma

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.ui.graphics.vector.ImageVector

object b_2 {
    @JvmStatic fun F(): ImageVector = Icons.Filled.Map
}
