/*
 * Draws one option of a selector row, and the class itself serves as the composable content lambda
 * that takes an item and a selected flag. The constructor's kind chooses the layout: 0 shows a
 * single period label, and any other value shows an icon plus a label for a chart mode. The
 * selected flag changes only colours and font weight, never the layout, so options keep the same
 * size when the selection moves.
 */
package app.async

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.Localizer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.Color
import shape.YTColors

class StatsRowRenderer(
    val theme: YTColors,
    val kind: Int,
) : @Composable (Any, Boolean) -> Unit {
    @Composable
    override operator fun invoke(item: Any, selected: Boolean) {
        // The item must match kind: with kind 0 a non-Period item throws ClassCastException at the
        // cast, and with any other kind a non-ChartMode item does the same.
        when (this.kind) {
            0 -> {
                val period = item as Period
                Text(
                    text = Localizer.getString2(period.labelKey),
                    color = if (selected) Color(this.theme.textPrimary.toULong()) else Color(this.theme.textSecondary.toULong()),
                    fontSize = 12.sp,
                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                    maxLines = 1,
                )
            }
            else -> {
                val statsScope = item as ChartMode
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Every ChartMode other than Games counts as personal and gets the Person icon
                    // and the personal label key.
                    val scope = statsScope == ChartMode.Games
                    val sectionHeader = if (scope) Icons.Filled.EmojiEvents else Icons.Filled.Person
                    // Icon tint when unselected is always textSecondary; when selected, Games uses
                    // electric and personal uses neon, so the icon carries the mode colour while
                    // the text beside it turns textPrimary.
                    val primaryText = if (!selected) {
                        Color(this@StatsRowRenderer.theme.textSecondary.toULong())
                    } else if (scope) {
                        Color(this@StatsRowRenderer.theme.electric.toULong())
                    } else {
                        Color(this@StatsRowRenderer.theme.neon.toULong())
                    }
                    Icon(
                        imageVector = sectionHeader,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = primaryText,
                    )
                    Text(
                        text = Localizer.getString2(if (scope) "stats_scope_games" else "stats_scope_personal"),
                        color = if (selected) Color(this@StatsRowRenderer.theme.textPrimary.toULong()) else Color(this@StatsRowRenderer.theme.textSecondary.toULong()),
                        fontSize = 13.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
