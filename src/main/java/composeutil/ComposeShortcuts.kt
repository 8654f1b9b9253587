// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): a path that starts with moveTo, and the node hash with its reuse check.
package composeutil

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathBuilder
import runtime.RuntimeOps

object ComposeShortcuts {
    @JvmStatic fun newPath(x: Float, y: Float): PathBuilder = PathBuilder().moveTo(x, y)

    @JvmStatic
    fun applyHashAndReuse(hash: Int, composer: Composer, setter: Function2<*, *, *>, reuseComposer: Composer, action: Any?) {
        RuntimeOps.setHash(composer, hash, setter)
        RuntimeOps.applyReuse(reuseComposer, action)
    }
}
