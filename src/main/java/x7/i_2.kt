/** Compiled-Compose shim: the vector PathBuilder under its R8 names (J moveTo, H lineTo, D/T horizontal/vertical lineTo, E/U their relative forms, k close, b nodes). */
package x7

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

class i_2(kind: Int) {
    private val path = PathBuilder()
    val b: ArrayList<PathNode> get() = ArrayList(path.nodes)

    fun J(x: Float, y: Float) { path.moveTo(x, y) }
    fun H(x: Float, y: Float) { path.lineTo(x, y) }
    fun D(x: Float) { path.horizontalLineTo(x) }
    fun E(dx: Float) { path.horizontalLineToRelative(dx) }
    fun T(y: Float) { path.verticalLineTo(y) }
    fun U(dy: Float) { path.verticalLineToRelative(dy) }
    fun k() { path.close() }
}
