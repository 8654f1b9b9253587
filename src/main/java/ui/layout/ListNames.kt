/** Compiled-Compose shims: foundation-layout's names as the games list (GamesListContent, MonthItemContent) writes them. */
package ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

typealias BoxScope = androidx.compose.foundation.layout.BoxScope

/** The list's modifier: a static value (changed bits 6), the empty Modifier. */
object ColorRef {
    val Default: Modifier = Modifier
}

object DpSizes {
    /** Arrangement.spacedBy(space.dp). */
    fun spacedBy(space: Int): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

object Paddings {
    /** padding(horizontal, vertical); a set bit of [mask] (1 horizontal, 2 vertical) leaves that side at 0. */
    fun padding(modifier: Modifier, horizontal: Number, vertical: Float, mask: Int): Modifier =
        modifier.padding(
            horizontal = if (mask and 1 == 0) horizontal.toFloat().dp else 0.dp,
            vertical = if (mask and 2 == 0) vertical.dp else 0.dp,
        )
}
