/*
 * Draws a pill-shaped bar with a horizontal gradient. Its width is a fraction of the enclosing
 * BoxWithConstraints' maximum width, and its height fills that container.
 */
package app.lanmera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import shape.YTColors
import theme.gradientEnd
import theme.gradientStart

/**
 * Rounded bar with a horizontal gradient that fills [fraction] of the
 * available width.
 */
@Composable
fun BoxWithConstraintsScope.ConstrainedBox(
    fraction: Float,
    colors: YTColors,
) {
    // maxWidth is a Dp, so a fraction of 0.5 in a 200 dp container gives 100 dp, and 1 fills the
    // full width.
    val width = maxWidth * fraction

    // Clipping comes before the background, so the gradient is painted only inside the
    // circular-cornered shape.
    Box(
        Modifier
            .width(width)
            .fillMaxHeight()
            .clip(CircleShape)
            .background(Brush.horizontalGradient(listOf(colors.gradientStart, colors.gradientEnd)))
    )
}
