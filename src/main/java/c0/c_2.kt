/** Compiled-Compose shim: foundation layout padding, Spacer and BoxWithConstraints under their R8 names. */
package c0

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The two private lambdas hold composables so that c and a can call them with an explicit
 * composer.
 */
object c_2 {
    /**
     * c casts this to ComposableLambda and calls it with changed flags 0.
     */
    private val spacer: @Composable (Modifier) -> Unit = { modifier -> Spacer(modifier) }
    /**
     * content runs with the BoxWithConstraints scope as receiver, the current composer and flags
     * 0.
     */
    private val boxWithConstraints: @Composable (Modifier, ComposableLambda) -> Unit = { modifier, content ->
        BoxWithConstraints(modifier) { content.invoke(this, currentComposer, 0) }
    }

    /** padding(start, top, end, bottom); bits of mask mark defaults (0). */
    @JvmStatic
    fun o(m: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        n(m, if (mask and 1 == 0) start else 0f, if (mask and 2 == 0) top else 0f,
            if (mask and 4 == 0) end else 0f, if (mask and 8 == 0) bottom else 0f)

    /**
     * Values are in dp. Start and end follow the layout direction, so they swap in right-to-left
     * layouts.
     */
    @JvmStatic
    fun n(m: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier = m.padding(start.dp, top.dp, end.dp, bottom.dp)

    @JvmStatic
    fun l(m: Modifier, horizontal: Float, vertical: Float): Modifier = m.padding(horizontal.dp, vertical.dp)

    /**
     * For example, values (8, 4) with mask 2 give padding(8.dp, 0.dp), and with mask 3 they give
     * no padding.
     */
    @JvmStatic
    fun m(m: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        l(m, if (mask and 1 == 0) horizontal else 0f, if (mask and 2 == 0) vertical else 0f)

    /**
     * Applies the same dp to all four sides.
     */
    @JvmStatic
    fun k(m: Modifier, all: Float): Modifier = m.padding(all.dp)

    @JvmStatic
    fun c(composer: Composer, modifier: Modifier) {
        (spacer as ComposableLambda).invoke(modifier, composer, 0)
    }

    /**
     * Only modifier and content reach BoxWithConstraints, so alignment and changed have no effect
     * and the content keeps its default top-start alignment.
     */
    @JvmStatic
    fun a(modifier: Modifier, alignment: Any?, content: ComposableLambda, composer: Composer, changed: Int) {
        (boxWithConstraints as ComposableLambda).invoke(modifier, content, composer, 0)
    }
}
