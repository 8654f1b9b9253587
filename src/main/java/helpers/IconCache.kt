/** The map's game button icon while a game is chosen (WalkScreen; hudkit.WalkIcons.emptyIcon while none is). */
package helpers

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

object IconCache {
    @JvmStatic fun filledIcon(): ImageVector = Icons.Filled.Star
}
