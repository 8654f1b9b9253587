/*
 * Draws a circular, tappable icon in the current theme's colours. One Box carries the whole
 * modifier chain (size, clip, fill, border, click), and the icon sits centred inside at its own
 * smaller size.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import theme.LocalAppColors

/** A round icon button of [size] dp with an [iconSize] dp icon, outlined on the theme's surface. */
@Composable
fun RoundIconButton(icon: ImageVector, contentDescription: String?, size: Int = 36, iconSize: Int = 19, onClick: () -> Unit) {
    // Reading the theme here makes the button recompose with new colours when the theme changes.
    val colors = LocalAppColors.current
    // Clip comes before the background and pressable, so the fill and the press ripple stay inside
    // the circle. With the defaults the circle is 36 dp and the icon 19 dp.
    Box(
        Modifier.size(size.dp).clip(CircleShape).background(colors.surface).border(1.dp, colors.outline, CircleShape).pressable(onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription, Modifier.size(iconSize.dp), tint = colors.textPrimary)
    }
}
