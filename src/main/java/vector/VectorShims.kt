// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): ImageVector.Builder and path nodes, for the inline Schedule icon.
package vector

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * Builds an ImageVector through Compose's ImageVector.Builder. The tint, blendMode and mask
 * arguments are accepted to match the callers' argument list but are not passed on.
 */
class VectorIconBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float,
                        @Suppress("UNUSED_PARAMETER") tint: Long, @Suppress("UNUSED_PARAMETER") blendMode: Int,
                        autoMirror: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int) {
    /**
     * Width and height become dp, while the viewport stays in plain units, so path coordinates are
     * given in viewport space; for example, a 24 dp icon with a 24 by 24 viewport maps one unit to
     * one dp.
     */
    private val builder = ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight, autoMirror = autoMirror)

    fun build(): ImageVector = builder.build()

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun addPath(builder: VectorIconBuilder, nodes: List<*>, fillType: Int, fill: Brush) {
            // Fill type 1 selects EvenOdd and any other value selects NonZero. The cast requires
            // every element of nodes to be a PathNode.
            builder.builder.addPath(nodes as List<PathNode>, if (fillType == 1) PathFillType.EvenOdd else PathFillType.NonZero, fill = fill)
        }
    }
}

object VectorDefaults {
    /**
     * The value 0 makes addPath use NonZero.
     */
    @JvmField val defaultFillType: Int = 0
}

object CloseNode {
    @JvmField val instance: PathNode = PathNode.Close
}

/**
 * MoveTo and HorizontalTo take absolute coordinates; RelativeVerticalTo and RelativeLineTo offset
 * from the current point.
 */
fun MoveToNode(x: Float, y: Float): PathNode = PathNode.MoveTo(x, y)
fun HorizontalToNode(x: Float): PathNode = PathNode.HorizontalTo(x)
fun RelativeVerticalToNode(dy: Float): PathNode = PathNode.RelativeVerticalTo(dy)
fun RelativeLineToNode(dx: Float, dy: Float): PathNode = PathNode.RelativeLineTo(dx, dy)
