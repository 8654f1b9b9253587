package x0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Map
import androidx.compose.ui.graphics.vector.ImageVector

/** R8's holder of an icon getter: the empty-map placeholder icon. */
object a_2 {
    @JvmStatic
    fun c(): ImageVector = Icons.Outlined.Map
}
