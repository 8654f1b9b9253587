package ma

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.ui.graphics.vector.ImageVector
import area.AreaFormat

/** R8's holder of unrelated statics: the area text and the map icon. */
object b_2 {
    @JvmStatic
    fun z(squareMeters: Double): String = AreaFormat.format(squareMeters)

    @JvmStatic
    fun F(): ImageVector = Icons.Filled.Map
}
