/** Compiled-Compose shim: an R8 holder: the map icon and the area text. */
package ma

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.ui.graphics.vector.ImageVector
import area.AreaFormat

object b_2 {
    @JvmStatic fun F(): ImageVector = Icons.Filled.Map
    @JvmStatic fun z(squareMeters: Double): String = AreaFormat.format(squareMeters)
}
