/** The map's game-menu button icons (WalkScreen): filled while the menu is open, outlined otherwise. */
package app.dispatch2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.outlined.Layers
import androidx.compose.ui.graphics.vector.ImageVector

object CoroutineUtils {
    @JvmStatic fun activeIcon(): ImageVector = Icons.Filled.Layers
    @JvmStatic fun inactiveIcon(): ImageVector = Icons.Outlined.Layers
}
