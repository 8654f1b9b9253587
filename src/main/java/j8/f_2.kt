package j8

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/** R8's holder of unrelated statics: icon getters. */
object f_2 {
    /** The chevron at the end of a row. */
    @JvmStatic
    fun u0(): ImageVector = Icons.Filled.ChevronRight

    /** The start-walk button's play icon. */
    @JvmStatic
    fun w0(): ImageVector = Icons.Filled.PlayArrow
}
