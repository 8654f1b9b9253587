/*
 * Fills a column menu for one game. It shows a copy-invite item when the game has an invite code,
 * then edit and delete items for the owner or a leave item for anyone else. Each item gets a click
 * object that is stored in the composition and built from onAction plus that item's own callback,
 * with a distinct tag from 0 to 3. Remembered values are read in call order, so the items must
 * keep this sequence between recompositions.
 */
package app.game.flow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composer
import app.localization.Localizer
import app.network.dto.YtGame as GameDetails

class GameActionsMenu(
    val group: GameDetails?,
    val onAction: (Any?) -> Any?,
    val onCopyInvite: () -> Any?,
    val isOwner: Boolean,
    val onEdit: () -> Any?,
    val onDelete: () -> Any?,
    val onLeave: () -> Any?
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as ColumnScope
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // With changed = 0x11 the masked value is 17, so the body redraws even while skipping. The
        // previous output is reused only when the masked value is 16 and the composer is skipping.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            val code = group?.inviteCode
            val empty = Composer.Empty
            // A null group, or a null or empty inviteCode, hides the copy item. A replace group is
            // still opened, so the slot layout stays consistent.
            if (!code.isNullOrEmpty()) {
                composer.startReplaceGroup(1262498824)
                val icon = Icons.Filled.ContentCopy
                val text = Localizer.getString2("game_copy_invite_code")
                // remembered click handler, recreated when its inputs change
                val invalid = composer.changed(onAction) or composer.changed(onCopyInvite)
                var click = composer.rememberedValue()
                // A new MenuItemClick replaces the stored one when onAction or onCopyInvite has
                // changed. It is also built on first composition, when the slot still holds
                // Composer.Empty.
                if (invalid || click === empty) {
                    click = MenuItemClick(onAction, onCopyInvite, 0)
                    composer.updateRememberedValue(click)
                }
                labeledIconButton(icon, text, false, click as () -> Any?, composer, 0, 4)
            } else {
                composer.startReplaceGroup(1242235581)
            }
            // This single endReplaceGroup closes whichever of the two groups the branch above
            // opened.
            composer.endReplaceGroup()
            // The owner and non-owner branches use different group keys. When isOwner changes, the
            // items are replaced rather than reusing each other's remembered clicks.
            if (isOwner) {
                composer.startReplaceGroup(1262684049)
                val editIcon = Icons.Filled.Edit
                val editText = Localizer.getString2("game_edit_menu")
                val editInvalid = composer.changed(onAction) or composer.changed(onEdit)
                var editClick = composer.rememberedValue()
                if (editInvalid || editClick === empty) {
                    editClick = MenuItemClick(onAction, onEdit, 1)
                    composer.updateRememberedValue(editClick)
                }
                labeledIconButton(editIcon, editText, false, editClick as () -> Any?, composer, 0, 4)
                val deleteIcon = Icons.Filled.Delete
                val deleteText = Localizer.getString2("game_delete_menu")
                val deleteInvalid = composer.changed(onAction) or composer.changed(onDelete)
                // Delete reads the slot after edit's, so edit and delete must stay in this order
                // for each to get back its own stored handler.
                var deleteClick = composer.rememberedValue()
                if (deleteInvalid || deleteClick === empty) {
                    deleteClick = MenuItemClick(onAction, onDelete, 2)
                    composer.updateRememberedValue(deleteClick)
                }
                labeledIconButton(deleteIcon, deleteText, true, deleteClick as () -> Any?, composer, 384, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1262952726)
                val leaveIcon = Icons.AutoMirrored.Filled.Logout
                val leaveText = Localizer.getString2("game_leave_menu")
                val leaveInvalid = composer.changed(onAction) or composer.changed(onLeave)
                var leaveClick = composer.rememberedValue()
                if (leaveInvalid || leaveClick === empty) {
                    leaveClick = MenuItemClick(onAction, onLeave, 3)
                    composer.updateRememberedValue(leaveClick)
                }
                labeledIconButton(leaveIcon, leaveText, true, leaveClick as () -> Any?, composer, 384, 0)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
