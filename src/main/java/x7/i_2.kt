/** Compiled-Compose shim: the vector PathBuilder under its R8 names (J moveTo, H lineTo, k close, b nodes). */
package x7

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

class i_2(kind: Int) {
    private val path = PathBuilder()
    val b: List<PathNode> get() = path.nodes

    fun J(x: Float, y: Float) { path.moveTo(x, y) }
    fun H(x: Float, y: Float) { path.lineTo(x, y) }
    fun k() { path.close() }
}
