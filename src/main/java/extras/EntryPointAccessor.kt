/** The map's follow-me icon (WalkScreen). */
package extras

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Exposes Material's filled MyLocation vector through a static getter that Java callers can reach
 * directly.
 */
object EntryPointAccessor {
    @JvmStatic fun myLocationIcon(): ImageVector = Icons.Filled.MyLocation
}
