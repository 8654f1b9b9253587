/** Compiled-Compose shim: a Material icon under its R8 getter name (the history screen's icons). */
package h8

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    @JvmStatic fun B(): ImageVector = Icons.Filled.Block
}
