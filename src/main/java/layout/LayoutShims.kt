// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): padding, size and arrangement modifiers in dp floats.
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object Paddings {
    /** padding(start, top, end, bottom); a set bit of [mask] (0 start ... 3 bottom) leaves that side at 0. */
    @JvmStatic fun sides(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(
            if (mask and 1 == 0) start.dp else 0.dp, if (mask and 2 == 0) top.dp else 0.dp,
            if (mask and 4 == 0) end.dp else 0.dp, if (mask and 8 == 0) bottom.dp else 0.dp,
        )

    @JvmStatic fun all(modifier: Modifier, padding: Float): Modifier = modifier.padding(padding.dp)

    @JvmStatic fun insets(modifier: Modifier, insets: WindowInsets): Modifier = modifier.windowInsetsPadding(insets)
}

object Sizes {
    @JvmField val fillWidth: Modifier = Modifier.fillMaxWidth()
    @JvmField val fillSize: Modifier = Modifier.fillMaxSize()

    @JvmStatic fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}

object Spacing {
    @JvmField val top: Arrangement.Vertical = Arrangement.Top

    @JvmStatic fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

object InsetsHolder {
    /** Read for its side effect only in compiled bodies; the insets come from CurrentInsets. */
    @JvmField val cache: Any? = null
}
