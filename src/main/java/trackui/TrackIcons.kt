// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): the icons of its figures.
package trackui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Straighten
import androidx.compose.ui.graphics.vector.ImageVector

object IconStore {
    /** The inline Schedule icon, built once. */
    @JvmField var schedule: ImageVector? = null
}

object StatIcons {
    @JvmStatic fun distanceIcon(): ImageVector = Icons.Filled.Straighten
}
