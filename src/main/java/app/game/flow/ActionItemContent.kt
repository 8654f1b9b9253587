/*
 * Draws one of two row contents, chosen by kind. Kind 0 draws the string in first, coloured from
 * the ThemeColors in second. Any other kind draws a WalkSummaryScope for the Walk in first, with a
 * stored click handler built from second.
 */
package app.game.flow

import androidx.compose.foundation.layout.RowScope
import app.shape.ThemeColors
import app.walk.Walk
import app.walk.ui.WalkSummaryScope

class ActionItemContent(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val enabled: Boolean
) : qd.f_2 {
    override fun a(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                // first and second must match the kind, or these casts throw ClassCastException.
                val text = first as String
                val colors = second as ThemeColors
                scope as RowScope
                val composer = composerArg as d1.t_2
                val changed = changedArg as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    // When enabled, the text uses the danger colour; otherwise it uses the bright
                    // neon system colour.
                    val textColor = if (enabled) colors.danger else colors.system.neonBright
                    z0.r3_2.b(text, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
                } else {
                    composer.W()
                }
            }
            else -> {
                val walk = first as Walk
                val onCardClick = second as qd.c_2
                scope as RowScope
                val composer = composerArg as d1.t_2
                val changed = changedArg as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    // The handler is rebuilt only when onCardClick or walk differs from the values
                    // last seen, so an unchanged row keeps the same handler instance.
                    val invalid = composer.g(onCardClick) or composer.i(walk)
                    var onClick = composer.Q()
                    if (invalid || onClick === d1.o_2.a) {
                        onClick = a1.j0_2(24, onCardClick, walk)
                        composer.l0(onClick)
                    }
                    WalkSummaryScope(walk, enabled, onClick as qd.a_2, composer, 0)
                } else {
                    composer.W()
                }
            }
        }
        return cd.b0_2.a
    }
}
