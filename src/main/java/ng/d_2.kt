/** Compiled-Compose shim: R8-merged Material icon getters (`u()` the filled delete icon, `x()` refresh). */
package ng

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector

object d_2 {
    @JvmStatic fun u(): ImageVector = Icons.Filled.Delete
    @JvmStatic fun x(): ImageVector = Icons.Filled.Refresh
}
