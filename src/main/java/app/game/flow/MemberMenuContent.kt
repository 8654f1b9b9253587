/*
 * Fills the action menu for one member of a game. A banned member gets a single unban item. Anyone
 * else gets kick, ban and transfer items, each dispatching onMemberAction together with the shared
 * state and a tag of 1, 2 or 3. Every click object is stored in the composition and rebuilt only
 * when its callback changes, so remembered values must be read in the same order between
 * recompositions.
 */
package app.game.flow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState as z0_2
import app.localization.Localizer

class MemberMenuContent(
    val isBanned: Boolean,
    val onUnban: () -> Any?,
    val onMemberAction: (Any?) -> Any?,
    val state: z0_2<Any?>
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as ColumnScope
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // The body draws only when this check passes. For example, changed = 0x10 gives 16 and
        // skips the group.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            val empty = Composer.Empty
            // The two branches use different replace-group keys, so a change in isBanned discards
            // the other branch's remembered clicks.
            if (isBanned) {
                composer.startReplaceGroup(1913531946)
                val unbanIcon = Icons.Filled.VerifiedUser
                val unbanText = Localizer.getString2("game_unban_menu")
                // The unban handler is keyed on onUnban alone. The lambda that sets the state flag
                // to false is captured when the handler is first built and is reused after that.
                val unbanInvalid = composer.changed(onUnban)
                var unbanClick = composer.rememberedValue()
                if (unbanInvalid || unbanClick === empty) {
                    unbanClick = MenuItemClick({ setFlag(state, false) }, onUnban, 4)
                    composer.updateRememberedValue(unbanClick)
                }
                labeledIconButton(unbanIcon, unbanText, false, unbanClick as () -> Any?, composer, 0, 4)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1913690914)
                val kickIcon = Icons.Filled.PersonRemove
                val kickText = Localizer.getString2("game_kick_menu")
                val kickInvalid = composer.changed(onMemberAction)
                var kickClick = composer.rememberedValue()
                if (kickInvalid || kickClick === empty) {
                    // Kick, ban and transfer each read their own remembered slot in this order.
                    // Each is rebuilt only when onMemberAction changes identity, even though all
                    // three also capture state.
                    kickClick = ActionDispatcher(onMemberAction, state, 1)
                    composer.updateRememberedValue(kickClick)
                }
                labeledIconButton(kickIcon, kickText, true, kickClick as () -> Any?, composer, 384, 0)
                val blockIcon = Icons.Filled.Block
                val banText = Localizer.getString2("game_ban_action")
                val banInvalid = composer.changed(onMemberAction)
                var banClick = composer.rememberedValue()
                if (banInvalid || banClick === empty) {
                    banClick = ActionDispatcher(onMemberAction, state, 2)
                    composer.updateRememberedValue(banClick)
                }
                labeledIconButton(blockIcon, banText, true, banClick as () -> Any?, composer, 384, 0)
                val transferIcon = Icons.Filled.Star
                val transferText = Localizer.getString2("game_transfer_menu")
                val transferInvalid = composer.changed(onMemberAction)
                var transferClick = composer.rememberedValue()
                if (transferInvalid || transferClick === empty) {
                    transferClick = ActionDispatcher(onMemberAction, state, 3)
                    composer.updateRememberedValue(transferClick)
                }
                labeledIconButton(transferIcon, transferText, false, transferClick as () -> Any?, composer, 0, 4)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
