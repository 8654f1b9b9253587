/** Compiled-Compose shim: ImageVector.Builder with its synthetic-default constructor; `b()` builds, `a` adds a path. */
package e2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

class e_2(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long, blendMode: Int,
          autoMirror: Boolean, mask: Int) {
    private val builder = ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight, autoMirror = autoMirror)

    fun b(): ImageVector = builder.build()

    companion object {
        @JvmStatic
        fun a(target: e_2, nodes: List<PathNode>, fillType: Int, fill: Brush?) {
            target.builder.addPath(nodes, fill = fill)
        }
    }
}
