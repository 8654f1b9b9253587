// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): material3 Icon (z0.o0_2).
package material

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

object IconView {
    @JvmStatic fun icon(vector: ImageVector, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, mask: Int) =
        z0.o0_2.b(vector, description, modifier, tint, composer, changed, mask)
}
