/*
 * Lets Java code apply scope-only alignment modifiers. s_2.a.a extends the given modifier with
 * BoxScope.align, and h0_2 starts from an empty Modifier with ColumnScope.align. Both run on the
 * shared scope singletons from CompiledLayout.
 */
package c0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

/** Box's scope: a is its align. */
object s_2 {
    @JvmField val a = BoxAlign()

    class BoxAlign {
        // The modifier only aligns when it is placed on a direct child of a Box.
        fun a(modifier: Modifier, alignment: Alignment): Modifier = with(CompiledLayout.boxScope()) { modifier.align(alignment) }
    }
}

/** A column child aligned horizontally (ColumnScope.align). */
fun h0_2(alignment: Alignment.Horizontal): Modifier = with(CompiledLayout.columnScope()) { Modifier.align(alignment) }
