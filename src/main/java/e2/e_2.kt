package e2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** ImageVector.Builder in its compiled shape: sizes in dp as floats, the tint packed; b() builds. */
class e_2(
    name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long, blendMode: Int,
    autoMirror: Boolean, mask: Int,
) {
    val builder = ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight, Color(tint.toULong()), autoMirror = autoMirror)

    fun b(): ImageVector = builder.build()

    companion object {
        /** addPath with the path's nodes and its fill; the other path attributes stay default. */
        @JvmStatic
        fun a(builder: e_2, nodes: ArrayList<*>, fillType: Int, fill: Brush?) {
            @Suppress("UNCHECKED_CAST")
            builder.builder.addPath(nodes as List<PathNode>, fill = fill)
        }
    }
}
