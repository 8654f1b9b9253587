package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.util.Locale

/**
 * The player's colour (avatar and territory): the [accent]'s saturation and brightness with a hue
 * spread by the account id [seed], so neighbouring ids get clearly different colours.
 */
fun avatarArgb(accent: Long, seed: Long?): Int {
    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(Color(accent.toULong()).toArgb(), hsv)
    val hue = if (seed == null) hsv[0] else ((seed * 137.508) % 360.0).toFloat()
    return android.graphics.Color.HSVToColor(floatArrayOf(hue, hsv[1], hsv[2]))
}

/** A square-metre score with thousands grouped, e.g. 12,345 m². */
fun formatScore(value: Double): String = String.format(Locale.US, "%,.0f m²", value)
