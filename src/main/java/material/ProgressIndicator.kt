/*
 * Draws material3's circular spinner from a call in the compiled Compose shape. circular turns the
 * mask bits into a nullable colour and a zero width. It then hands them to one stored composable
 * lambda, which puts ProgressIndicatorDefaults in place of whatever was left out.
 */
package material

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** material3 CircularProgressIndicator in the compiled shape; mask bits: modifier 0, color 1, strokeWidth 2. */
object ProgressIndicator {
    /**
     * A null colour means the default circular colour, and a width of 0 or less means the default
     * stroke width. So 0f doubles as "not given", and any positive width is taken as dp.
     */
    private val body: @Composable (Modifier, Color?, Float) -> Unit = { modifier, color, width ->
        CircularProgressIndicator(modifier, color ?: ProgressIndicatorDefaults.circularColor,
            if (width > 0f) width.dp else ProgressIndicatorDefaults.CircularStrokeWidth)
    }

    /**
     * A set mask bit marks an omitted argument. For example, mask 2 keeps the modifier (Modifier
     * if null) and strokeWidth but passes a null colour.
     */
    @JvmStatic
    fun circular(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float,
                 composer: Composer, changed: Int, mask: Int) {
        (body as ComposableLambda).invoke(
            if (mask and 1 == 0) modifier ?: Modifier else Modifier,
            if (mask and 2 == 0) Color(color.toULong()) else null,
            if (mask and 4 == 0) strokeWidth else 0f, composer, 0,
        )
    }
}
