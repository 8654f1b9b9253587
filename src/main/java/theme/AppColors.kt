package theme

import androidx.compose.ui.unit.dp
import shape.SmoothCornerShape
import shape.YTColors

/** The app palette under the names decompiled bodies use (the same YTColors, renamed fields below). */
typealias AppColors = YTColors

val YTColors.accent: Long get() = neon
val YTColors.onAccent: Long get() = ctaText
val YTColors.hintText: Long get() = textTertiary
val YTColors.titleText: Long get() = textPrimary
val YTColors.headerText: Long get() = textPrimary
val YTColors.divider: Long get() = hairline
val YTColors.extra: Extra get() = Extra(neon)

/** The palette's extra roles: the text colour of a text button. */
class Extra(val buttonText: Long)

/** The smooth rounded shape with its radius in dp. */
fun CornerShape(radius: Int) = SmoothCornerShape(radius.dp)
