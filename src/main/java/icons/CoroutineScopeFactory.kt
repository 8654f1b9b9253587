/** The map's list icon, built once by WalkScreen and kept here. */
package icons

import androidx.compose.ui.graphics.vector.ImageVector

object CoroutineScopeFactory {
    @JvmField var listIcon: ImageVector? = null
}
