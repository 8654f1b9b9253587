package app.dispatch

import app.localization.Localizer
// Out of the build for now: the imports of the ids commented below (each with its reason); the button texts run.
/*
import app.settings2.Item
import app.settings2.ItemDefaults
import app.settings2.SettingsScreenKt
*/
import d1.*
import z0.r3_2

/** Layout, modifier and composable content lambdas, selected by [id]. */
class ContentLambda(val id: Int) : qd.f_2 {
    @Suppress("UNCHECKED_CAST")
    override fun a(first: Any?, second: Any?, third: Any?): Any? {
        when (id) {
            // Out of the build for now: ids 0 and 1 are a padding layout's measure over ui-layout internals under R8 names (`p2.r0_2`, `p2.o0_2`, `o3.a_2`, `o3.b_2`, `dd.u_2`) and `FloatDefaults`/`Action2` placement lambdas that no file holds; 2 reads material3's ripple configuration (`u0.b1_2`, `u0.a1_2`) and `v1.g_2`, not identified; 3 names `qd.e_2` with type arguments (R8's Function2 here has none).
            /*
            0 -> {
                val padding = first as p2.r0_2
                val placeable = second as p2.o0_2
                val constraints = third as o3.a_2
                val inset = padding.R(FloatDefaults.Start)
                val constraintsValue = constraints.a
                // The inset counts once per side. With inset 8 and a measured width of 100, the
                // reported width is 100 - 16 = 84.
                val doubledInset = inset * 2
                val measured = placeable.e(o3.b_2.i(doubledInset, 0, constraintsValue))
                // Only width is reduced here; height passes through unchanged.
                return padding.l0(measured.a - doubledInset, measured.b, dd.u_2.a, Action2(inset, 1, measured))
            }
            1 -> {
                val padding = first as p2.r0_2
                val placeable = second as p2.o0_2
                val constraints = third as o3.a_2
                val inset = padding.R(FloatDefaults.End)
                val constraintsValue = constraints.a
                val doubledInset = inset * 2
                // Mirror of branch 0 with the first two arguments of i swapped: a measured height
                // of 50 with inset 8 reports 34, and width is unchanged.
                val measured = placeable.e(o3.b_2.i(0, doubledInset, constraintsValue))
                return padding.l0(measured.a, measured.b - doubledInset, dd.u_2.a, Action2(inset, 0, measured))
            }
            2 -> {
                val modifier = first as r1.s_2
                val composer = second as d1.t_2
                // This b0 call is matched by q(false) before the return, and every path between
                // them must reach it.
                composer.b0(-2126899193)
                val color = (composer.k(u0.b1_2.a) as u0.a1_2).a
                val context = composer.f(color)
                var cacheKey = composer.Q()
                // The stored value is rebuilt only when f reports a changed color or the slot
                // still holds d1.o_2.a; otherwise the cached one is reused.
                if (context || cacheKey === d1.o_2.a) {
                    cacheKey = d1.d_2(1, color)
                    composer.l0(cacheKey)
                }
                val colorModifier = v1.g_2.e(r1.p_2.a, cacheKey as qd.c_2<Any?, Any?>)
                val resultModifier = modifier.c(colorModifier)
                composer.q(false)
                return resultModifier
            }
            3 -> {
                val content = first as qd.e_2<Any?, Any?, Any?>
                val composer = second as d1.t_2
                var changed = third as Int
                // If bits 1 and 2 are both clear, one is set from composer.i(content): 4 when
                // true, 2 when false.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.i(content)) 4 else 2)
                }
                // T receives false only when the bits under 0x13 equal 18, that is bits 1 and 4
                // set and bit 0 clear (for example changed 0x12). In that case W() runs instead of
                // content.
                if (composer.T(changed and 1, (changed and 0x13) != 18)) {
                    // Only bits 1 to 3 of changed are passed on to content.
                    content.invoke(composer, changed and 0xe)
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            */
            4 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                // Here the mask is 0x11, so the second argument is false only when bit 4 is set
                // and bit 0 is clear, as with changed 16 or 18.
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    // Every text branch passes these same trailing arguments and differs only in
                    // the key. Ids 6 and 7, 12/14/19, 16 and 17, and 18/21/22/23 share a key.
                    r3_2.b(
                        Localizer.getLocalizedText("cell_got_it"),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            5 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                // Nothing is emitted; W() is called only when T returns false.
                if (!composer.T(changed and 1, (changed and 0x11) != 16)) {
                    composer.W()
                }
                return cd.b0_2.a
            }
            6, 7 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    r3_2.b(
                        Localizer.getLocalizedText("game_understood_button"),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            // Out of the build for now: ids 8-10 are spacers over foundation's layout names under R8 names (`c0.c_2`, `c0.k1_2`, `c0.b_2`), not shimmed; nothing builds them.
            /*
            8 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    // Branches 8, 9 and 10 differ only in this number: 20, 24 and 12.
                    c0.c_2.c(composer, c0.k1_2.d(r1.p_2.a, 20))
                    c0.c_2.c(composer, c0.c_2.s(
                        r1.p_2.a,
                        c0.b_2.e(composer).e))
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            9 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    c0.c_2.c(composer, c0.k1_2.d(r1.p_2.a, 24))
                    c0.c_2.c(composer, c0.c_2.s(
                        r1.p_2.a,
                        c0.b_2.e(composer).e))
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            10 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    c0.c_2.c(composer, c0.k1_2.d(r1.p_2.a, 12))
                    c0.c_2.c(composer, c0.c_2.s(
                        r1.p_2.a,
                        c0.b_2.e(composer).e))
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            */
            11 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    r3_2.b(
                        Localizer.getLocalizedText("territories_list_keep_button"),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            12, 14, 19 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    r3_2.b(
                        Localizer.getLocalizedText("common_ok"),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            // Out of the build for now: `app.settings2.Item`/`ItemDefaults` (a settings row's colour strip) are held by no file, and `w.n_2` is foundation's background under its R8 name.
            /*
            13 -> {
                val item = first as Item
                val composer = second as d1.t_2
                var changed = third as Int
                // Same bit setup as branch 3, except the item is tested with composer.g rather
                // than composer.i.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.g(item)) 4 else 2)
                }
                if (composer.T(changed and 1, (changed and 0x13) != 18)) {
                    c0.n_2.a(
                        w.n_2.d(
                            c0.k1_2.d(
                                c0.c_2.m(
                                    r1.p_2.a, 0f, ItemDefaults.verticalPadding, 1
                                ).c(c0.k1_2.a),
                                ItemDefaults.height
                            ),
                            item.color,
                            y1.z_2.b
                        ),
                        composer, 0
                    )
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            */
            15 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    r3_2.b(
                        Localizer.getLocalizedText("map_open_settings"),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            16, 17 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    r3_2.b(
                        Localizer.getLocalizedText("map_continue_recording"),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            18, 21, 22, 23 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    r3_2.b(
                        Localizer.getLocalizedText("common_cancel"),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            20 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    r3_2.b(
                        Localizer.getLocalizedText("profile_logout_keep_button"),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            // Out of the build for now: `app.settings2.SettingsScreenKt.SettingsValueText` is held by no file (the built settings screen is app/settings2/SettingsScreenKtKt).
            /*
            24 -> {
                val composer = second as d1.t_2
                val changed = third as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    // The text shown is this fixed literal, not a localized lookup.
                    SettingsScreenKt.SettingsValueText("1.0 (1)", composer, 0)
                } else {
                    composer.W()
                }
                return cd.b0_2.a
            }
            */
            else -> {
                // Any id not listed above lands here and renders nothing.
                val composer = second as d1.t_2
                val changed = third as Int
                if (!composer.T(changed and 1, (changed and 0x11) != 16)) {
                    composer.W()
                }
                return cd.b0_2.a
            }
        }
    }
}
