package w

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import c0.CompiledLayout

/** Foundation's background and vertical scroll under R8's names. */
object n_2 {
    @JvmStatic
    fun d(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    @JvmStatic
    fun n(composer: Composer): ScrollState = CompiledLayout.rememberScrollState(composer)

    /** verticalScroll(state) with its other parameters at their defaults. */
    @JvmStatic
    fun q(modifier: Modifier, state: ScrollState, reverse: Boolean, mask: Int): Modifier = modifier.verticalScroll(state)
}
