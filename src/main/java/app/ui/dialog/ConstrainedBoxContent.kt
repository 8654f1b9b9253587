/*
 * Draws a clipped bar whose width comes from the box scope, colored from the territory's owner, or
 * from colors.extra.barFallback when there is no owner.
 */
package app.ui.dialog

import ui.layout.k1_2
import ui.layout.t_2

import cd.b0_2

import model.Territory

import r1.p_2

import theme.AppColors

import w.n_2

import y1.z_2

/**
 * Draws a rounded bar whose width is [fraction] of the available width, at least 4.
 */
class ConstrainedBoxContent(val fraction: Double, val item: Territory, val state: AppColors) : qd.f_2
{
    override fun a(
        scope: Any?,
        rawComposer: Any?,
        rawChanged: Any?,
    ): Any?
    {
        val boxScope = scope as t_2
        val composer = rawComposer as d1.t_2
        var changed = rawChanged as Int

        // When bits 2 and 4 of changed are both clear, one of them is set from
        // composer.g(boxScope): 4 if it returns true, else 2.
        if((changed and 6) == 0)
        {
            changed = changed or (if(composer.g(boxScope)) 4 else 2)
        }

        // With changed 18, changed and 0x13 is 18, so the test gets false and composer.W() runs.
        // With 2 or 4 the result is 2 or 0, so the test gets true.
        if(composer.T(changed and 1, (changed and 0x13) != 18))
        {
            // With boxScope.b() at 300 and fraction 0.01 the product is 3, so width becomes 4; a
            // fraction of 0.5 gives 150.
            val width = Math.max(4.0f, (boxScope.b() * this.fraction).toFloat())
            val clipped = v1.g_2.b(k1_2.l(p_2.a, width).c(k1_2.b), i0.e_2.a(6))
            val owner = item.owner
            val colors = this.state
            val color: Long
            if(owner != null)
            {
                val ownerColor = owner.color
                color = z_2.c(sd.a_2.n(colors.background, ownerColor))
            }
            else
            {
                color = colors.extra.barFallback
            }
            c0.n_2.a(n_2.d(clipped, color, z_2.b), composer, 0)
        }
        else
        {
            composer.W()
        }
        return b0_2.a
    }
}
