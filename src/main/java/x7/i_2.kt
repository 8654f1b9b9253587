package x7

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

/** PathBuilder under R8's names: J moveTo, D/T horizontal/vertical lineTo, E/U their relative forms, k close; b its nodes. */
class i_2(capacity: Int) {
    private val path = PathBuilder()

    val b: ArrayList<PathNode> get() = ArrayList(path.nodes)

    fun J(x: Float, y: Float) { path.moveTo(x, y) }

    fun D(x: Float) { path.horizontalLineTo(x) }

    fun E(dx: Float) { path.horizontalLineToRelative(dx) }

    fun T(y: Float) { path.verticalLineTo(y) }

    fun U(dy: Float) { path.verticalLineToRelative(dy) }

    fun k() { path.close() }
}
