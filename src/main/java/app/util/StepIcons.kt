// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): the steps icon.
package app.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.ui.graphics.vector.ImageVector

object StepIcons {
    @JvmStatic fun steps(): ImageVector = Icons.AutoMirrored.Filled.DirectionsWalk
}
