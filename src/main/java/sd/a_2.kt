/** R8-merged static holder: a_3 caches the built close icon. */
package sd

import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    @JvmField var a_3: ImageVector? = null
}
