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
import app.ui.IconCache
import app.util.AppUtils
import shape.YTColors

/**
 * kind 0 renders a StatsPeriod and any other kind renders a StatsScope. An item of the other type
 * fails its cast.
 */
class StatsRowRenderer(
    val theme: YTColors,
    val kind: Int,
) : @Composable (Any, Boolean) -> Unit {
    @Composable
    override operator fun invoke(item: Any, selected: Boolean) {
        when (this.kind) {
            0 -> {
                val period = item as StatsPeriod
                Text(
                    text = Localizer.string(period.labelKey),
                    color = if (selected) this.theme.onSurface else this.theme.onSurfaceVariant,
                    fontSize = 12.sp,
                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                    maxLines = 1,
                )
            }
            else -> {
                val statsScope = item as StatsScope
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Every scope except Games gets the personal icon and label.
                    val scope = statsScope == StatsScope.Games
                    val sectionHeader = if (scope) IconCache.gamesIcon() else AppUtils.personalIcon()
                    // Only the icon takes an accent colour when selected: secondary for Games and
                    // primary otherwise. When unselected it matches the muted text.
                    val primaryText = if (!selected) {
                        this@StatsRowRenderer.theme.onSurfaceVariant
                    } else if (scope) {
                        this@StatsRowRenderer.theme.secondary
                    } else {
                        this@StatsRowRenderer.theme.primary
                    }
                    Icon(
                        imageVector = sectionHeader,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = primaryText,
                    )
                    Text(
                        text = Localizer.string(if (scope) "stats_scope_games" else "stats_scope_personal"),
                        color = if (selected) this@StatsRowRenderer.theme.onSurface else this@StatsRowRenderer.theme.onSurfaceVariant,
                        fontSize = 13.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
