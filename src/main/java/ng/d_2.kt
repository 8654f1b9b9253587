/** R8-merged icon getters: `u()` is the filled delete icon. */
package ng

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.vector.ImageVector

object d_2 {
    @JvmStatic fun u(): ImageVector = Icons.Filled.Delete
}
