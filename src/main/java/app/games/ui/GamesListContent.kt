/*
 * Shows the nearby games as a lazy column inside a box and keeps one remembered list builder
 * across recompositions. On each run it checks its seven inputs against the composer's record. It
 * builds a new MonthListContent only when an input differs or nothing is stored yet. Then it
 * passes that builder, a spacing of 10 and the default colour to CachedIcons.lazyColumn.
 */
package app.games.ui

import app.ui2.shouldExecute
import app.lists.CachedIcons
import app.network.dto.NearbyGame
import ui.layout.BoxScope
import ui.layout.ColorRef
import ui.layout.DpSizes
import app.coroutine.Composer
import ui.runtime.ComposerDefaults

class GamesListContent(
    private val items: List<NearbyGame>,
    private val query: String?,
    private val filter: String?,
    private val onRefresh: (NearbyGame) -> Unit,
    private val onSelect: (NearbyGame) -> Unit,
    private val onOpen: (NearbyGame) -> Unit,
    private val onAction: (NearbyGame) -> Unit
) : (BoxScope, Composer, Int) -> Unit {

    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // When shouldExecute reports nothing to do for these changed bits, all work is skipped and
        // the composer jumps to the end of the group.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val spacing = DpSizes.spacedBy(10)
            val style = ColorRef.Default

            // Unlike ||, or never short-circuits, so every changed call runs on each pass even
            // after one has already reported a change.
            val changed1 = composer.changedInstance(items) or composer.changed(query)
            val changed2 = changed1 or composer.changed(filter)
            val changed3 = changed2 or composer.changed(onRefresh)
            val changed4 = changed3 or composer.changed(onSelect)
            val changed5 = changed4 or composer.changed(onOpen)
            val changed6 = changed5 or composer.changed(onAction)
            var block = composer.rememberedValue()

            // The list content is rebuilt only when one of its inputs changed.
            if (changed6 || block == ComposerDefaults.Empty) {
                block =
                    MonthListContent(items, query, filter, onRefresh, onSelect, onOpen, onAction)
                composer.updateRememberedValue(block)
            }

            CachedIcons.lazyColumn(
                24582,
                494,
                spacing,
                null,
                composer,
                null,
                block as (Any?) -> Any?,
                null,
                style,
                null,
                null,
                false
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
