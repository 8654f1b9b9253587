package picker

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import app.network.dto.YtGame
import app.ui.dialog.ConfirmDialogContent
import shape.YTColors
import ui.stats.ClickAction
import ui.stats.showStatsRow

/**
 * The picker sheet's list (BottomSheetContent variant 1): one row per entry, the one whose id is
 * [selectedId] highlighted; a tap hands the entry's id to [onPick]. No entry shows "nothing found".
 */
class PickerListContent(
    val selectedId: String,
    val entries: List<*>,
    val query: MutableState<*>,
    val colors: YTColors,
    val selectedName: String,
    val onPick: Function1<*, *>,
    val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (entries.isEmpty()) {
            scope.item { ConfirmDialogContent(colors, 1).invoke(this, currentComposer, 0) }
            return
        }
        @Suppress("UNCHECKED_CAST")
        scope.items(entries as List<YtGame>, key = { it.id }) { game ->
            showStatsRow(
                Icons.Filled.Map,
                Color(colors.electric.toULong()),
                game.name,
                null,
                game.id == selectedId,
                ClickAction(kind, onPick, game),
            )
        }
    }
}
