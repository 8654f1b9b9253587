/**
 * `AppColors` is the app palette (YTColors). The colour roles that decompiled screens read, on the palette's
 * colours (the same roles the Material scheme takes from it in LabelRowRef): import theme.*.
 */
package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import shape.SmoothCornerShape
import shape.YTColors

typealias AppColors = YTColors

val YTColors.success: Long get() = neon
val YTColors.warning: Long get() = amber
val YTColors.accent: Long get() = electric
val YTColors.onAccent: Long get() = electricText
val YTColors.outline: Long get() = hairlineStrong
val YTColors.onPrimary: Long get() = ctaText
val YTColors.hintText: Long get() = textTertiary
val YTColors.titleText: Long get() = textPrimary
val YTColors.headerText: Long get() = textPrimary
val YTColors.divider: Long get() = hairline
/** The ends of the horizontal neon gradient (the HUD's area bar, ConstrainedBox): neonBright to neonDeep. */
val YTColors.gradientStart: Color get() = Color(neonBright.toULong())
val YTColors.gradientEnd: Color get() = Color(neonDeep.toULong())
fun YTColors.primaryGradient(): Brush = Brush.horizontalGradient(listOf(gradientStart, gradientEnd))

/** The colours that only some screens use. */
class ExtraColors(@JvmField val buttonText: Long, @JvmField val barFallback: Long)

val YTColors.extra: ExtraColors get() = ExtraColors(electric, fillMuted)

/** The smooth rounded shape with its radius in dp. */
fun CornerShape(size: Int): Shape = SmoothCornerShape(size.dp)
