/*
 * Gives the HUD a fixed check-circle icon and its area text, which comes from AreaFormat so it
 * matches the other area displays.
 */
package assets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.ui.graphics.vector.ImageVector
import area.AreaFormat

/** The HUD's capture icon and area text. */
object HudAssets {
    @JvmStatic fun captureIcon(): ImageVector = Icons.Filled.CheckCircle

    /**
     * For example, 1234.6 m² gives "1235 m²" and 25 000 m² gives "2.50 ha".
     */
    @JvmStatic fun formatAreaSqM(squareMeters: Double): String = AreaFormat.format(squareMeters)
}
