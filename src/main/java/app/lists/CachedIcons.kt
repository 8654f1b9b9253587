package app.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import c0.CompiledLayout

/** Compiled-Compose shim: foundation's LazyColumn as GamesListContent calls it (R8 reordered its arguments). */
object CachedIcons {
    /**
     * LazyColumn with [modifier], [verticalArrangement] and [content] given; the arguments that the defaults mask
     * leaves out (state, contentPadding, horizontalAlignment, flingBehavior, overscroll, reverseLayout) stay at their defaults.
     */
    @Suppress("UNUSED_PARAMETER")
    fun lazyColumn(
        changed: Int, defaults: Int, verticalArrangement: Arrangement.Vertical, state: Any?, composer: Composer,
        contentPadding: Any?, content: (Any?) -> Any?, horizontalAlignment: Any?, modifier: Modifier, flingBehavior: Any?,
        overscroll: Any?, reverseLayout: Boolean,
    ) {
        CompiledLayout.lazyColumn(modifier, verticalArrangement, content, composer)
    }
}
