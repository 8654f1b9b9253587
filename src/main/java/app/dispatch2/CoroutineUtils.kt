/** R8's merged helper bag under its decompiled name: the map's game-menu button icons (WalkScreen: filled while the menu is open, outlined otherwise) and the area text (actions/DeleteItemAction, area/AreaFormat). */
package app.dispatch2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.Satellite
import androidx.compose.material.icons.outlined.Layers
import androidx.compose.ui.graphics.vector.ImageVector
import area.AreaFormat

object CoroutineUtils {
    @JvmStatic fun activeIcon(): ImageVector = Icons.Filled.Layers
    @JvmStatic fun inactiveIcon(): ImageVector = Icons.Outlined.Layers
    /** The map-style choices' icons (app/game/flow/ActionHandlers 2, 4, 13, 15): the standard map and the satellite view. */
    @JvmStatic fun standardMapIcon(): ImageVector = Icons.Outlined.Map
    @JvmStatic fun satelliteMapIcon(): ImageVector = Icons.Outlined.Satellite
    @JvmStatic fun formatArea(squareMeters: Double): String = AreaFormat.format(squareMeters)
}
