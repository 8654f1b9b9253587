/*
 * Draws one row of the nearby games list. It finds the game at the given index, works out the
 * selection and filter flags, and passes them with four remembered handlers to gameItemCard. Each
 * handler is a GameAction wrapping one callback and the game. It is rebuilt only when that
 * callback or the game changed. The remembered values are read in a fixed order (click, edit,
 * delete, share), so that order must stay the same on every run.
 */
package app.games.ui

import app.ui2.shouldExecute
import app.ui2.end
import app.network.dto.NearbyGame
import ui.layout.Paddings
import ui.lazy.LazyItemScope
import ui.modifier.Modifiers
import app.coroutine.Composer
import ui.runtime.ComposerDefaults

class MonthItemContent(
    private val items: List<NearbyGame>,
    private val selectedId: String?,
    private val filter: String?,
    private val onClick: (NearbyGame) -> Unit,
    private val onEdit: (NearbyGame) -> Unit,
    private val onDelete: (NearbyGame) -> Unit,
    private val onShare: (NearbyGame) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller set neither the 2 nor the 4 bit for the scope, the scope is compared
        // here: 4 marks it changed and 2 unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // The index gets the same treatment in the next bit pair: 32 if it changed, 16 if not.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Example: with dirty equal to 0x92, masking with 0x93 gives 146, so the second argument
        // is false.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val game = items[index]

            composer.startReplaceableGroup(-1104420157)

            // selected and idMatches compare this game's id with the two passed ids, while
            // hasSelection and hasId only tell whether each id is set.
            val selected = selectedId == game.id
            val hasSelection = selectedId != null
            val idMatches = filter == game.id
            val hasId = filter != null

            val onClickChanged = composer.changed(onClick) or composer.changed(game)
            var clickAction = composer.rememberedValue()
            if (onClickChanged || clickAction == ComposerDefaults.Empty) {
                clickAction = GameAction(onClick, game, 0)
                composer.updateRememberedValue(clickAction)
            }

            val onEditChanged = composer.changed(onEdit) or composer.changed(game)
            var editAction = composer.rememberedValue()
            if (onEditChanged || editAction == ComposerDefaults.Empty) {
                editAction = GameAction(onEdit, game, 1)
                composer.updateRememberedValue(editAction)
            }

            val onDeleteChanged = composer.changed(onDelete) or composer.changed(game)
            var deleteAction = composer.rememberedValue()
            if (onDeleteChanged || deleteAction == ComposerDefaults.Empty) {
                deleteAction = GameAction(onDelete, game, 2)
                composer.updateRememberedValue(deleteAction)
            }

            val onShareChanged = composer.changed(onShare) or composer.changed(game)
            var shareAction = composer.rememberedValue()
            if (onShareChanged || shareAction == ComposerDefaults.Empty) {
                shareAction = GameAction(onShare, game, 3)
                composer.updateRememberedValue(shareAction)
            }

            gameItemCard(
                game,
                selected,
                hasSelection,
                idMatches,
                hasId,
                clickAction as () -> Unit,
                editAction as () -> Unit,
                deleteAction as () -> Unit,
                shareAction as () -> Unit,
                Paddings.padding(Modifiers.Root, 16, 0.0f, 2),
                composer,
                805306368
            )
            // Closes the group opened by startReplaceableGroup above; the two calls must stay
            // paired.
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
