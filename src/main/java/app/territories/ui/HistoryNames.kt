package app.territories.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.localization.LocaleData
import app.localization.Localizer
import app.walk.Walk
import geo.LatLng
import shape.SmoothCornerShape
import shape.YTColorSchemes
import shape.YTColors

// The names the history screen (TerritoriesListKt) reads, on the classes that hold them:
// Localizer, app.walk.Walk, geo.LatLng, the YTColors theme and SmoothCornerShape.

fun Localizer.get(key: String): String = getString2(key)

fun Localizer.format(key: String, vararg args: Any?): String = format2(key, *args)

fun Localizer.countLabel(count: Int, keyPlural: String): String = formatCount(count, keyPlural)

fun Localizer.plural(key: String, count: Long): String = getPlural(key, count)

fun Localizer.currentLanguage(): LocaleData = getCurrent()

val Walk.startedAt: Long get() = capturedAt
val Walk.area: Double get() = areaSquareMeters
val Walk.distance: Double get() = distanceMeters
val Walk.steps: Int get() = stepsCount
val Walk.errorMessage: String? get() = rejectionReason
val Walk.rings: List<List<LatLng>>? get() = polygons

val LatLng.lon: Double get() = lng

/** The corner shape the cards use, radius in dp. */
fun SmoothShape(radius: Float) = SmoothCornerShape(radius.dp)

/** The theme (YTColorSchemes.colorProvider) as the history screen reads it. */
object HistoryTheme {
    val current: HistoryColors
        @Composable @ReadOnlyComposable get() = HistoryColors(YTColorSchemes.colorProvider.current)
}

/** YTColors' packed colours as Compose Colors, under the history screen's names. */
class HistoryColors(private val c: YTColors) {
    val accent get() = color(c.neon)
    val warning get() = color(c.amber)
    val danger get() = color(c.danger)
    val textPrimary get() = color(c.textPrimary)
    val textSecondary get() = color(c.textSecondary)
    val textMuted get() = color(c.textTertiary)
    val border get() = color(c.hairline)
    val surface get() = color(c.surface)
    val surfaceAlt get() = color(c.fillSubtle)
    val cardTint get() = color(c.fillMuted)
    fun backgroundBrush(): Brush = c.backgroundGradient()

    private fun color(packed: Long) = Color(packed.toULong())
}
