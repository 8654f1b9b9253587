/** Compiled-Compose shim: Arrangement under its R8 names. */
package c0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

object i_2 {
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    @JvmField val d: Arrangement.HorizontalOrVertical = Arrangement.Center

    /**
     * space is in dp. For example, g(8f) puts 8 dp between neighbouring children, with none before
     * the first or after the last.
     */
    @JvmStatic
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
