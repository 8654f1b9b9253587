/**
 * Compiled-Compose shim: BasicText with foundation 1.8's step-based auto size, on 1.7's BasicText: the font
 * starts at the maximum and shrinks a step at a time while the laid-out text overflows, down to the minimum.
 */
package j0

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import z0.r3_2

object l {
    private val body: @Composable (String, Modifier, TextStyle, Int, d_2) -> Unit = { text, modifier, style, maxLines, size ->
        val max = r3_2.unit(size.max).value
        var fontSize by remember(text) { mutableFloatStateOf(max) }
        BasicText(text, modifier, style.copy(fontSize = fontSize.sp), onTextLayout = { layout ->
            val smaller = fontSize - r3_2.unit(size.step).value
            if (layout.hasVisualOverflow && smaller >= r3_2.unit(size.min).value) fontSize = smaller
        }, overflow = TextOverflow.Clip, softWrap = false, maxLines = maxLines)
    }

    @JvmStatic
    fun a(text: String, modifier: Modifier?, style: TextStyle, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
          autoSize: d_2, composer: Composer, changed: Int, mask: Int) {
        (body as ComposableLambda).invoke(text, modifier ?: Modifier, style, maxLines, autoSize, composer, 0)
    }
}
