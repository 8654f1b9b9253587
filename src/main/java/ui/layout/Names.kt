/*
 * Gives static access to Box's measure policy under a short object and method name.
 * CompiledLayout.boxPolicy builds the policy itself.
 */
package ui.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import c0.CompiledLayout

/** BoxKt's measure policy. */
object n_2 {
    @JvmStatic
    fun d(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy = CompiledLayout.boxPolicy(alignment, propagateMinConstraints)
}
