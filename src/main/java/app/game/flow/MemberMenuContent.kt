package app.game.flow

import app.localization.Localizer
import app.coroutine.z0_2

/**
 * A banned member shows only unban. Otherwise kick, ban and transfer appear in that order, all
 * built from onMemberAction and the same state.
 */
class MemberMenuContent(
    val isBanned: Boolean,
    val onUnban: qd.a_2,
    val onMemberAction: qd.c_2,
    val state: z0_2
) : qd.f_2 {
    override fun a(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as c0.x_2
        val composer = composerArg as d1.t_2
        val changed = changedArg as Int
        // The body draws only when this check passes. For example, changed = 0x10 gives 16 and
        // skips to W.
        if (composer.T(changed and 1, (changed and 0x11) != 16)) {
            val empty = d1.o_2.a
            if (isBanned) {
                composer.b0(1913531946)
                // built once and cached in the icon holder
                var unbanIcon: e2.f_2? = ng.d_2.g
                // ng.d_2 holds two separate icons, unban in g and block in b. Writing to the wrong
                // field would show the wrong icon for every later member.
                if (unbanIcon == null) {
                    val builder = e2.e_2("Filled.VerifiedUser", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = y1.q0_2(y1.s_2.b)
                    val path = x7.i_2(14)
                    path.J(12.0f, 1.0f)
                    path.H(3.0f, 5.0f)
                    path.U(6.0f)
                    path.m(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
                    path.m(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f)
                    path.H(21.0f, 5.0f)
                    path.I(-9.0f, -4.0f)
                    path.k()
                    path.J(10.0f, 17.0f)
                    path.I(-4.0f, -4.0f)
                    path.I(1.41f, -1.41f)
                    path.H(10.0f, 14.17f)
                    path.I(6.59f, -6.59f)
                    path.H(18.0f, 9.0f)
                    path.I(-8.0f, 8.0f)
                    path.k()
                    e2.e_2.a(builder, path.b as ArrayList<*>, 0, fill)
                    unbanIcon = builder.b()
                    ng.d_2.g = unbanIcon
                }
                val unbanText = Localizer.getString("game_unban_menu")
                val unbanInvalid = composer.g(onUnban)
                var unbanClick = composer.Q()
                if (unbanInvalid || unbanClick === empty) {
                    unbanClick = a1.j0_2(22, onUnban, state)
                    composer.l0(unbanClick)
                }
                labeledIconButton(unbanIcon, unbanText, false, unbanClick as qd.a_2, composer, 0, 4)
                composer.q(false)
            } else {
                composer.b0(1913690914)
                // The kick icon lives in h8.a_2.h, a different holder from unban and block, but
                // follows the same build-once-then-reuse pattern.
                var kickIcon: e2.f_2? = h8.a_2.h
                if (kickIcon == null) {
                    val builder = e2.e_2("Filled.PersonRemove", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = y1.q0_2(y1.s_2.b)
                    val path = t3.a_2.h(14.0f, 8.0f)
                    path.m(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f)
                    path.O(6.0f, 5.79f, 6.0f, 8.0f)
                    path.P(1.79f, 4.0f, 4.0f, 4.0f)
                    path.O(14.0f, 10.21f, 14.0f, 8.0f)
                    path.k()
                    path.J(17.0f, 10.0f)
                    path.U(2.0f)
                    path.E(6.0f)
                    path.U(-2.0f)
                    path.D(17.0f)
                    path.k()
                    path.J(2.0f, 18.0f)
                    path.U(2.0f)
                    path.E(16.0f)
                    path.U(-2.0f)
                    path.m(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
                    path.O(2.0f, 15.34f, 2.0f, 18.0f)
                    path.k()
                    e2.e_2.a(builder, path.b as ArrayList<*>, 0, fill)
                    kickIcon = builder.b()
                    h8.a_2.h = kickIcon
                }
                val kickText = Localizer.getString("game_kick_menu")
                val kickInvalid = composer.g(onMemberAction)
                var kickClick = composer.Q()
                if (kickInvalid || kickClick === empty) {
                    // Codes: 1 kick, 2 ban, 3 transfer. All three share onMemberAction and state,
                    // so the code alone tells them apart.
                    kickClick = StateMenuItemClick(onMemberAction, state, 1)
                    composer.l0(kickClick)
                }
                // Kick and ban pass true with 384, 0. Transfer and unban pass false with 0, 4.
                labeledIconButton(kickIcon, kickText, true, kickClick as qd.a_2, composer, 384, 0)
                var blockIcon: e2.f_2? = ng.d_2.b
                if (blockIcon == null) {
                    val builder = e2.e_2("Filled.Block", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = y1.q0_2(y1.s_2.b)
                    val path = t3.a_2.h(12.0f, 2.0f)
                    path.l(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.P(4.48f, 10.0f, 10.0f, 10.0f)
                    path.P(10.0f, -4.48f, 10.0f, -10.0f)
                    path.O(17.52f, 2.0f, 12.0f, 2.0f)
                    path.k()
                    path.J(4.0f, 12.0f)
                    path.m(0.0f, -4.42f, 3.58f, -8.0f, 8.0f, -8.0f)
                    path.m(1.85f, 0.0f, 3.55f, 0.63f, 4.9f, 1.69f)
                    path.H(5.69f, 16.9f)
                    path.l(4.63f, 15.55f, 4.0f, 13.85f, 4.0f, 12.0f)
                    path.k()
                    path.J(12.0f, 20.0f)
                    path.m(-1.85f, 0.0f, -3.55f, -0.63f, -4.9f, -1.69f)
                    path.H(18.31f, 7.1f)
                    path.l(19.37f, 8.45f, 20.0f, 10.15f, 20.0f, 12.0f)
                    path.m(0.0f, 4.42f, -3.58f, 8.0f, -8.0f, 8.0f)
                    path.k()
                    e2.e_2.a(builder, path.b as ArrayList<*>, 0, fill)
                    blockIcon = builder.b()
                    ng.d_2.b = blockIcon
                }
                val banText = Localizer.getString("game_ban_action")
                val banInvalid = composer.g(onMemberAction)
                var banClick = composer.Q()
                if (banInvalid || banClick === empty) {
                    banClick = StateMenuItemClick(onMemberAction, state, 2)
                    composer.l0(banClick)
                }
                labeledIconButton(blockIcon, banText, true, banClick as qd.a_2, composer, 384, 0)
                // Unlike the other three icons, transfer comes from w0.a_2.c() instead of a path
                // built and cached in this file.
                val transferIcon = w0.a_2.c()
                val transferText = Localizer.getString("game_transfer_menu")
                val transferInvalid = composer.g(onMemberAction)
                var transferClick = composer.Q()
                if (transferInvalid || transferClick === empty) {
                    transferClick = StateMenuItemClick(onMemberAction, state, 3)
                    composer.l0(transferClick)
                }
                labeledIconButton(transferIcon, transferText, false, transferClick as qd.a_2, composer, 0, 4)
                composer.q(false)
            }
        } else {
            composer.W()
        }
        return cd.b0_2.a
    }
}
