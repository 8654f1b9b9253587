package c0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

/** PaddingKt and Spacer (dp as floats; a set bit of mask leaves that side at 0). */
object c_2 {
    /** padding(start, top, end, bottom): mask bits 1 start, 2 top, 4 end, 8 bottom. */
    @JvmStatic
    fun o(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier = modifier.padding(
        if (mask and 1 == 0) start.dp else 0.dp, if (mask and 2 == 0) top.dp else 0.dp,
        if (mask and 4 == 0) end.dp else 0.dp, if (mask and 8 == 0) bottom.dp else 0.dp,
    )

    @JvmStatic
    fun l(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** padding(horizontal, vertical): mask bits 1 horizontal, 2 vertical. */
    @JvmStatic
    fun m(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(if (mask and 1 == 0) horizontal.dp else 0.dp, if (mask and 2 == 0) vertical.dp else 0.dp)

    @JvmStatic
    fun c(composer: Composer, modifier: Modifier) = CompiledLayout.spacer(modifier, composer)
}

/** Column's measure policy. */
object u_2 {
    @JvmStatic
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        CompiledLayout.columnPolicy(arrangement, alignment, composer, changed)
}

/** Arrangement.spacedBy(dp). */
object i_2 {
    @JvmStatic
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

/** Box's scope: a is its align. */
object s_2 {
    @JvmField val a = BoxAlign()

    class BoxAlign {
        fun a(modifier: Modifier, alignment: Alignment): Modifier = with(CompiledLayout.boxScope()) { modifier.align(alignment) }
    }
}

/** Box's measure policy. */
object n_2 {
    @JvmStatic
    fun d(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy = CompiledLayout.boxPolicy(alignment, propagateMinConstraints)
}

/** A column child aligned horizontally (ColumnScope.align). */
fun h0_2(alignment: Alignment.Horizontal): Modifier = with(CompiledLayout.columnScope()) { Modifier.align(alignment) }
