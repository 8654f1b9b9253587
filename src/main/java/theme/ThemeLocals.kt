// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): the theme's CompositionLocal (YTColorSchemes.colorProvider) and its rounded shape.
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import shape.YTColorSchemes

object ThemeLocals {
    @JvmStatic val colors get() = YTColorSchemes.colorProvider
}

fun RoundedShape(radius: Float): Shape = RoundedCornerShape(radius.dp)
