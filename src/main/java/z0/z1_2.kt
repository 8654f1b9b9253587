/*
 * Bridges packed-argument calls to material3 TextButton and HorizontalDivider. e keeps only
 * onClick, modifier and content and hands them to CompiledLayout.textButton. c turns a float into
 * dp and a long into a Color, uses defaults for masked arguments, and runs the divider lambda.
 */
package z0

import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import c0.CompiledLayout

/** material3 TextButton (e) and HorizontalDivider (c) in the compiled shape. */
object z1_2 {
    /**
     * Color.Unspecified means the theme default, which is read here during composition. For
     * example, mask 6 keeps the caller's modifier but uses 1.dp and DividerDefaults.color.
     */
    private val divider: @Composable (Modifier, Dp, Color) -> Unit = { modifier, thickness, color ->
        HorizontalDivider(modifier, thickness, if (color == Color.Unspecified) DividerDefaults.color else color)
    }

    /** TextButton(onClick, modifier, content); the other parameters stay default (mask 508). */
    @JvmStatic
    fun e(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, padding: Any?, content: Any?,
        composer: Composer, changed: Int, mask: Int,
    ) = CompiledLayout.textButton(onClick, modifier ?: Modifier, content, composer)

    /** HorizontalDivider; mask bits: modifier 1, thickness 2, color 4. */
    @JvmStatic
    fun c(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, mask: Int) {
        (divider as ComposableLambda).invoke(
            if (mask and 1 == 0) modifier ?: Modifier else Modifier,
            if (mask and 2 == 0) thickness.dp else 1.dp,
            if (mask and 4 == 0) Color(color.toULong()) else Color.Unspecified,
            composer, 0,
        )
    }
}
