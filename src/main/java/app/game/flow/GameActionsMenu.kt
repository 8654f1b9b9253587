package app.game.flow

import app.localization.Localizer
import app.network.dto.GameDetails

/**
 * Game menu. The copy-invite item appears only when the group has a non-empty invite code, so a
 * null group hides it. The owner then gets edit and delete; everyone else gets leave.
 */
class GameActionsMenu(
    val group: GameDetails?,
    val onAction: qd.c_2,
    val onCopyInvite: qd.a_2,
    val isOwner: Boolean,
    val onEdit: qd.a_2,
    val onDelete: qd.a_2,
    val onLeave: qd.a_2
) : qd.f_2 {
    override fun a(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as c0.x_2
        val composer = composerArg as d1.t_2
        val changed = changedArg as Int
        // The body draws only when this check passes. A changed value whose bits 0x11 equal 16,
        // for example 0x10, makes the second argument false.
        if (composer.T(changed and 1, (changed and 0x11) != 16)) {
            val code = group?.inviteCode
            val empty = d1.o_2.a
            if (!code.isNullOrEmpty()) {
                composer.b0(1262498824)
                val icon = j8.f_2.r0()
                val text = Localizer.getString("game_copy_invite_code")
                // remembered click handler, recreated when its inputs change
                val invalid = composer.g(onAction) or composer.g(onCopyInvite)
                var click = composer.Q()
                if (invalid || click === empty) {
                    // The last argument tells the items apart: 0 copy invite, 1 edit, 2 delete, 3
                    // leave.
                    click = MenuItemClick(onAction, onCopyInvite, 0)
                    composer.l0(click)
                }
                labeledIconButton(icon, text, false, click as qd.a_2, composer, 0, 4)
            } else {
                // Each path calls b0 once with its own key and shares the q(false) that follows.
                // Keep exactly one b0 per path.
                composer.b0(1242235581)
            }
            composer.q(false)
            if (isOwner) {
                composer.b0(1262684049)
                val editIcon = ng.u_2.x()
                val editText = Localizer.getString("game_edit_menu")
                val editInvalid = composer.g(onAction) or composer.g(onEdit)
                var editClick = composer.Q()
                if (editInvalid || editClick === empty) {
                    editClick = MenuItemClick(onAction, onEdit, 1)
                    composer.l0(editClick)
                }
                labeledIconButton(editIcon, editText, false, editClick as qd.a_2, composer, 0, 4)
                val deleteIcon = ng.d_2.u()
                val deleteText = Localizer.getString("game_delete_menu")
                val deleteInvalid = composer.g(onAction) or composer.g(onDelete)
                var deleteClick = composer.Q()
                if (deleteInvalid || deleteClick === empty) {
                    deleteClick = MenuItemClick(onAction, onDelete, 2)
                    composer.l0(deleteClick)
                }
                // Delete and leave pass true with 384, 0. Copy and edit pass false with 0, 4.
                labeledIconButton(deleteIcon, deleteText, true, deleteClick as qd.a_2, composer, 384, 0)
                composer.q(false)
            } else {
                composer.b0(1262952726)
                val leaveIcon = ma.b_2.E()
                val leaveText = Localizer.getString("game_leave_menu")
                val leaveInvalid = composer.g(onAction) or composer.g(onLeave)
                var leaveClick = composer.Q()
                if (leaveInvalid || leaveClick === empty) {
                    leaveClick = MenuItemClick(onAction, onLeave, 3)
                    composer.l0(leaveClick)
                }
                labeledIconButton(leaveIcon, leaveText, true, leaveClick as qd.a_2, composer, 384, 0)
                composer.q(false)
            }
        } else {
            composer.W()
        }
        return cd.b0_2.a
    }
}
