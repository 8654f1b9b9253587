package app.game.flow

import androidx.compose.foundation.layout.RowScope
import app.settings.Subtitle
import d1.T
import d1.W

/**
 * Kind 0 shows the text through z0.r3_2.b, and any other kind shows it as a Subtitle. Both
 * branches cast the scope to RowScope, so another scope type throws.
 */
class TextOrSettingsRow(
    val kind: Int,
    val text: String
) : qd.f_2 {
    override fun a(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                scope as RowScope
                val composer = composerArg as d1.t_2
                val changed = changedArg as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    z0.r3_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
            }
            else -> {
                scope as RowScope
                val composer = composerArg as d1.t_2
                val changed = changedArg as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    Subtitle(text, composer, 0)
                } else {
                    composer.W()
                }
            }
        }
        return cd.b0_2.a
    }
}
