package app.ui.dialog

import ui.layout.k1_2

import cd.b0_2

import app.coroutine.t_2
import app.coroutine.u_2

import i18n.Localization

import r1.p_2

import theme.AppColors
import theme.CornerShape

import w.n_2

import y1.z_2

import z0.o0_2
import z0.r3_2
import d1.*
import i18n.text
import theme.*

/**
 * Composable content shared by several buttons and list items; [variant] selects which one is drawn.
 */
class ConfirmDialogContent(val state: AppColors, val variant: Int) : qd.f_2
{
    // Every branch returns the unit value from b0_2.a. The casts of rawComposer and rawChanged
    // throw ClassCastException unless callers pass a t_2 and an Int.
    override fun a(
        scope: Any?,
        rawComposer: Any?,
        rawChanged: Any?,
    ): Any?
    {
        val unit = b0_2.a
        val colors = this.state
        val composer = rawComposer as t_2
        val changed = rawChanged as Int

        // Each variant draws one fixed localized label. Values 0 through 9 have their own branch,
        // and any other value, including negatives, falls to the last branch.
        when(variant)
        {
            0 ->
            {
                // This branch runs unless bits 0x11 of changed equal exactly 16. So changed 16
                // goes to the else branch, while 0, 1 or 17 draw. Every variant repeats the same
                // test.
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    // BottomSheetContent passes variant 0 as the content of its header control
                    // next to the title.
                    r3_2.b(Localization.text("common_close"), null, colors.extra.buttonText, a.a_2.y(16), null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 24576, 0, 262122)
                }
                else
                {
                    composer.W()
                }
            }
            1 ->
            {
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    val text = Localization.text("nothing_found")
                    val color = colors.hintText
                    val fontSize = a.a_2.y(12)
                    r3_2.b(text, c0.c_2.m(k1_2.a, 0.0f, 30f, 1), color, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 24624, 0, 262120)
                }
                else
                {
                    composer.W()
                }
            }
            2 ->
            {
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    // Variants 2, 5 to 9 and the last branch differ only in the localization key.
                    // All use the accent color and the same trailing arguments 0, 0, 262138.
                    r3_2.b(Localization.text("territories_list_delete_confirm_button"), null, colors.accent, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
                }
                else
                {
                    composer.W()
                }
            }
            3 ->
            {
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    val text = Localization.text("territories_list_pending_hint")
                    val color = colors.hintText
                    val fontSize = a.a_2.y(11)
                    r3_2.b(text, c0.c_2.l(p_2.a, 18f, 4f), color, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 24624, 0, 262120)
                }
                else
                {
                    composer.W()
                }
            }
            4 ->
            {
                // Background shown behind a row while it is swiped away
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    val background = n_2.d(v1.g_2.b(k1_2.c, CornerShape(16)), colors.accent, z_2.b)
                    val boxPolicy = c0.n_2.d(r1.c_2.f, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = r1.a_2.c(composer, background)
                    val factory = r2.f_2.b
                    // e0 opens a group that the q(true) further down closes. The five u_2 calls
                    // must stay between the two, or the group is left unbalanced.
                    composer.e0()
                    // Exactly one of l(factory) and o0() runs, chosen by composer.S, before the
                    // u_2 calls.
                    if(composer.S)
                    {
                        composer.l(factory)
                    }
                    else
                    {
                        composer.o0()
                    }
                    u_2.B(composer, boxPolicy, r2.f_2.e)
                    u_2.B(composer, locals, r2.f_2.d)
                    u_2.t(composer, keyHash, r2.f_2.f)
                    u_2.x(composer, r2.f_2.g)
                    u_2.B(composer, materialized, r2.f_2.c)
                    val deleteIcon = ng.d_2.u()
                    val label = Localization.text("common_delete")
                    val tint = colors.onAccent
                    o0_2.b(deleteIcon, label, c0.c_2.o(p_2.a, 0.0f, 0.0f, 20f, 0.0f, 11), tint, composer, 384, 0)
                    composer.q(true)
                }
                else
                {
                    composer.W()
                }
            }
            5 ->
            {
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    r3_2.b(Localization.text("map_finish_open"), null, colors.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262138)
                }
                else
                {
                    composer.W()
                }
            }
            6 ->
            {
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    r3_2.b(Localization.text("map_cancel_recording_confirm"), null, colors.accent, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262138)
                }
                else
                {
                    composer.W()
                }
            }
            7 ->
            {
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    r3_2.b(Localization.text("profile_logout_delete_button"), null, colors.accent, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262138)
                }
                else
                {
                    composer.W()
                }
            }
            8 ->
            {
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    r3_2.b(Localization.text("profile_logout_button"), null, colors.accent, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 262138)
                }
                else
                {
                    composer.W()
                }
            }
            9 ->
            {
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    r3_2.b(Localization.text("common_yes"), null, colors.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262138)
                }
                else
                {
                    composer.W()
                }
            }
            else ->
            {
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    r3_2.b(Localization.text("profile_delete_account_button"), null, colors.accent, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262138)
                }
                else
                {
                    composer.W()
                }
            }
        }
        return unit
    }
}
