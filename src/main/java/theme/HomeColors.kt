package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import shape.SmoothCornerShape
import shape.YTColorSchemes
import shape.YTColors

/**
 * The screens' colour names over the app theme's scheme (shape/YTColors, provided by ThemeDefaults
 * through YTColorSchemes.colorProvider), as Compose colours.
 */
class HomeColors(val scheme: YTColors) {
    private fun c(packed: Long) = Color(packed.toULong())

    val textPrimary get() = c(scheme.textPrimary)
    val textSecondary get() = c(scheme.textSecondary)
    val textMuted get() = c(scheme.textTertiary)
    val subtext get() = c(scheme.textTertiary)
    val accent get() = c(scheme.neon)
    val onAccent get() = c(scheme.ctaText)
    val danger get() = c(scheme.danger)
    val surface get() = c(scheme.surface)
    val outline get() = c(scheme.hairline)
    val pillOutline get() = c(scheme.hairlineStrong)
    val divider get() = c(scheme.hairline)
    val labelBackground get() = c(scheme.surface)
    val badgeBackground get() = c(scheme.fillMuted)
    val statusDot get() = c(scheme.amber)
    val mapBase get() = c(scheme.neon)
    val gamesAccent get() = c(scheme.electric)
    val walksAccent get() = c(scheme.neon)

    fun accentBrush(): Brush = scheme.neonGradient()
    fun backgroundBrush(): Brush = scheme.backgroundGradient()

    companion object {
        /** Text and chips drawn over the map picture in the hero card, whatever the theme. */
        val HeroScrim = Color(0xFF0B1424)
        val HeroTextOnMap = Color.White
        val HeroSubtextOnMap = Color(0xD9FFFFFF)
        val HeroChipOnMap = Color(0xFF46F193)
    }
}

/** HomeScreen's colours parameter. */
typealias Colors = HomeColors

/** The current theme's colours. */
object LocalAppColors {
    val current: HomeColors
        @Composable @ReadOnlyComposable get() = HomeColors(YTColorSchemes.colorProvider.current)
}

/** A card's corner: the app's smooth corner of [radius] dp. */
fun CornerShape(radius: Float): Shape = SmoothCornerShape(radius.dp)
