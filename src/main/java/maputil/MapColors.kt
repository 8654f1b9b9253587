package maputil

import android.graphics.ColorFilter
import app.map.IndicatorStyles

/** The home map's tile tint in the dark theme: the same filter as the walk map's (IndicatorStyles). */
object MapColors {
    val DARK_FILTER: ColorFilter get() = IndicatorStyles.STYLE
}
