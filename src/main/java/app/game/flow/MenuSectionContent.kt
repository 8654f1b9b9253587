/*
 * Draws one of three menu sections, selected by kind. Kind 0 offers standard and satellite map
 * items, kind 1 lays out content built from state and onSelect, and any other kind lists one item
 * per ThemeMode entry. Every branch keeps its click objects or content in the composition and
 * rebuilds them only when the compared inputs change.
 */
package app.game.flow

import app.localization.Localizer
import app.settings.ThemeOptionContent
import app.settings.ThemeMode
import app.coroutine.z0_2

class MenuSectionContent(
    val onSelect: qd.c_2,
    val state: z0_2,
    val kind: Int
) : qd.f_2 {

    /**
     * The secondary constructor takes state first and fixes kind to 1. For example,
     * MenuSectionContent(state, onSelect) is the same as MenuSectionContent(onSelect, state, 1).
     */
    constructor(state: z0_2, onSelect: qd.c_2) : this(onSelect, state, 1)

    override fun a(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val empty = d1.o_2.a
        when (kind) {
            0 -> {
                // Kind 0 and kinds above 1 expect a c0.x_2 scope, while kind 1 expects c0.r_2.
                // Passing the other scope type throws ClassCastException.
                scope as c0.x_2
                val composer = composerArg as d1.t_2
                val changed = changedArg as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    val mapStandardIcon = ma.b_2.F()
                    val standardText = Localizer.getString("game_map_standard")
                    // Both map items are keyed on onSelect only, so a change to state alone keeps
                    // the stored StateMenuItemClick objects. The standard item uses tag 0 and the
                    // satellite item uses tag 4.
                    val standardInvalid = composer.g(onSelect)
                    var standardClick = composer.Q()
                    if (standardInvalid || standardClick === empty) {
                        standardClick = StateMenuItemClick(onSelect, state, 0)
                        composer.l0(standardClick)
                    }
                    labeledIconButton(mapStandardIcon, standardText, false, standardClick as qd.a_2, composer, 0, 4)
                    val mapSatelliteIcon = ma.b_2.H()
                    val satelliteText = Localizer.getString("game_map_satellite")
                    val satelliteInvalid = composer.g(onSelect)
                    var satelliteClick = composer.Q()
                    if (satelliteInvalid || satelliteClick === empty) {
                        satelliteClick = StateMenuItemClick(onSelect, state, 4)
                        composer.l0(satelliteClick)
                    }
                    labeledIconButton(mapSatelliteIcon, satelliteText, false, satelliteClick as qd.a_2, composer, 0, 4)
                } else {
                    composer.W()
                }
            }
            1 -> {
                scope as c0.r_2
                val composer = composerArg as d1.t_2
                val changed = changedArg as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = c0.k1_2.c
                    val arrangement = c0.i_2.g(9)
                    // Unlike the other kinds, this content is also rebuilt when state changes, not
                    // only when onSelect does.
                    val invalid = composer.g(state) or composer.g(onSelect)
                    var content = composer.Q()
                    if (invalid || content === empty) {
                        content = a1.h0_2(19, state, onSelect)
                        composer.l0(content)
                    }
                    ng.u_2.b(24582, 494, arrangement, null, composer, null, content as qd.c_2, null, modifier, null, null, false)
                } else {
                    composer.W()
                }
            }
            else -> {
                scope as c0.x_2
                val composer = composerArg as d1.t_2
                val changed = changedArg as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    // Each entry reads its own remembered slot in enum order, so the number and
                    // order of ThemeMode entries fix the slot layout across recompositions.
                    for (mode in ThemeMode.entries) {
                        val label = l1.k_2.c(1312452408, ThemeOptionContent(mode, 0), composer)
                        // Keying on mode.ordinal as well as onSelect rebuilds a handler if a
                        // different entry ends up at this position in the loop.
                        val invalid = composer.g(onSelect) or composer.e(mode.ordinal)
                        var onClick = composer.Q()
                        if (invalid || onClick === empty) {
                            onClick = a1.e0_2(onSelect, mode, state, 19)
                            composer.l0(onClick)
                        }
                        z0.l.b(label, onClick as qd.a_2, null, l1.k_2.c(-370050091, ThemeOptionContent(mode, 1), composer), false, null,
                            null, composer, 3078, 500)
                    }
                } else {
                    composer.W()
                }
            }
        }
        return cd.b0_2.a
    }
}
