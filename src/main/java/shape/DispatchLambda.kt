/*
 * Runs one of six Compose lambda bodies from a single class that acts as a two-argument function,
 * picked by the kind fixed at construction. The kind decides how block, first and second are cast,
 * so arguments that don't match the kind throw ClassCastException. Only kind 3 returns a value,
 * and every other kind returns Unit.
 */
package shape

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntSize
import components.ToggleSwitch

/** Several small lambda bodies sharing one class; [kind] selects which one runs. */
class DispatchLambda(
    private val block: Any?,
    private val enabled: Boolean,
    private val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Always selects kind 1, whatever changedFlags holds.
     */
    constructor(block: u0.u0_2, enabled: Boolean, changedFlags: Int) : this(block as Any?, enabled, 1)

    constructor(enabled: Boolean, block: Function<*>, changedFlags: Int, kind: Int) :
        this(block as Any?, enabled, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> ToggleContent(enabled, block as l1.f_2, first as Composer, updateChangedFlags(49))
            1 -> j0.l.f(block as u0.u0_2, enabled, first as Composer, updateChangedFlags(1))
            2 -> {
                // Only kind 2 reads second, which it uses as the circle's center. The radius is
                // half of z0.s2_2.b in pixels.
                val drawScope = first as DrawScope
                val center = second as Offset
                val color = (block as z0.l2_2).a(enabled, true)
                with(drawScope) {
                    drawCircle(color = color, radius = z0.s2_2.b.toPx() / 2f, center = center)
                }
            }
            // Builds swipe anchors from the measured width. Settled sits at 0 and EndToStart at
            // -width every time, while StartToEnd at +width is added only when enabled. For a
            // width of 200, enabled gives anchors at 0, 200 and -200, and disabled gives two.
            3 -> {
                val state = block as z0.k3_2
                val size = first as IntSize
                val width = size.width.toFloat()
                val config = w.b_2(6)
                config.c(z0.l3.Settled, 0f)
                if (enabled) {
                    config.c(z0.l3.StartToEnd, width)
                }
                config.c(z0.l3.EndToStart, -width)
                val keys = config.a as ArrayList<*>
                val positions = config.b as FloatArray
                // copyOfRange keeps exactly one position per added key.
                val anchors = y.z_2(keys, positions.copyOfRange(0, keys.size))
                // Returns the anchors together with the state's current value.
                val target = state.a.i.value as z0.l3
                return Pair(anchors, target)
            }
            4 -> w0.a_2.a(
                enabled,
                block as (Composer, Int) -> Unit,
                first as Composer,
                updateChangedFlags(1),
            )
            else -> ToggleSwitch(
                enabled,
                block as (Boolean) -> Unit,
                first as Composer,
                updateChangedFlags(1),
            )
        }
        return Unit
    }
}
