// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): Modifier.clip under the name its body calls.
package clip

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object Clips {
    @JvmStatic fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
